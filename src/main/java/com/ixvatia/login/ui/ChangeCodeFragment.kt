/*
 * Runs the code-entry screen of the phone-change flow, and what it does depends on the host
 * ChangePhoneActivity's step. When the code is complete, the OLD step asks loginViewModel to
 * verify the code for the old number. The NEW step asks it to change the phone, using the token
 * saved from that first result. Two observers set up in loadData turn each result into loading UI,
 * an onVerified callback to the host, or error handling. The first observer stores
 * verificationResp on the activity, and the NEW step needs it later.
 */
package com.ixvatia.login.ui

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ColorUtils
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.login.ui.base.CodeFragment
import resource.Resource
import resource.*
import com.lxj.xpopup.XPopup

class ChangeCodeFragment : CodeFragment() {

    /**
     * Set in onAttach, so it can only be read once the fragment is attached.
     */
    private lateinit var changePhoneActivity: ChangePhoneActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        changePhoneActivity = requireHostActivity() as ChangePhoneActivity
    }

    override fun onCodeChanged(
        code6End: Boolean,
        code: String,
    ) {
        // Nothing is sent until code6End is true, so partial input never triggers a request.
        if (!code6End) return
        when ((requireHostActivity() as ChangePhoneActivity).step) {
            ChangeStep.OLD ->
                phone?.let {
                    // The outcome comes back through the verificationCodeResult observer set up in
                    // loadData; a null phone sends nothing.
                    loginViewModel.sendVerificationCode(it, code, areaCode)
                }

            ChangeStep.NEW ->
                phone?.let { phone ->
                    changePhoneActivity.verificationResp?.token?.let { token ->
                        this.phone3 = phone
                        this.verificationCode = code
                        loginViewModel.changePhone(phone, code, token, areaCode)
                    }
                }
        }
    }

    override fun loadData() {
        super.loadData()
        loginViewModel.verificationCodeResult.observe(
            viewLifecycleOwner,
            Observer {
                when (it) {
                    is Resource.Loading -> uiStateListener?.showLoading(null)

                    is Resource.Success -> {
                        uiStateListener?.hideLoading()
                        if (it.isSuccessful()) {
                            val data = it.data().data
                            // Stored on the activity before onVerified, because once the host
                            // moves to NEW, onCodeChanged reads this token.
                            changePhoneActivity.verificationResp = data
                            fragmentChangeListener?.onVerified(data)
                        } else {
                            handleCodeErr(it.message(), it.code())
                        }
                    }

                    is Resource.Error -> {
                        uiStateListener?.hideLoading()
                        handleCodeErr(it.message(), it.code())
                    }
                }
            },
        )

        // 尝试绑定新手机号
        loginViewModel.changePhoneResult.observe(
            viewLifecycleOwner,
            Observer {
                when (it) {
                    is Resource.Loading -> uiStateListener?.showLoading(null)

                    is Resource.Success -> {
                        uiStateListener?.hideLoading()
                        if (it.isSuccessful()) {
                            fragmentChangeListener?.onVerified(it.data().data)
                        } else {
                            // A refusal carrying the already-bound code opens a popup instead of
                            // the usual error handling; any other failing code goes to
                            // handleCodeErr.
                            if (it.hasCode(phoneAlreadyBoundCode)) {
                                // activity is null once the fragment is detached, and then no
                                // popup is shown.
                                activity?.let { activity -> showBindExistPopup(activity) }
                            } else {
                                handleCodeErr(it.message(), it.code())
                            }
                        }
                    }

                    is Resource.Error -> {
                        uiStateListener?.hideLoading()
                        handleCodeErr(it.message(), it.code())
                    }
                }
            },
        )
    }

    /**
     * Reuses the code defined by BindCodeFragment, so both flows match the same response.
     */
    private val phoneAlreadyBoundCode = BindCodeFragment.PHONE_ALREADY_BOUND_CODE
    private var phone3: String = ""
    private var verificationCode: String = ""

    /**
     * Drag is off and the view is destroyed on dismiss, so each call builds a fresh popup with the
     * number and code of the latest change attempt.
     */
    private fun showBindExistPopup(activity: ComponentActivity): BasePopupView {
        return XPopup.Builder(activity)
            .enableDrag(false)
            .hasShadowBg(true)
            .isDestroyOnDismiss(true)
            .shadowBgColor(ColorUtils.getColor(com.ixvatia.common.R.color.color_dialog_shadow_bg))
            .asCustom(
                BindExistPhonePopupView(activity, phone3, verificationCode, areaCode),
            ).show()
    }
}
