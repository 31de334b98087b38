/*
 * Handles code entry for both steps of changing a phone number, with ChangePhoneActivity's
 * currentStep choosing what a full code does. In the OLD step the code verifies the current
 * number, and the verification observer stores the returned VerificationCodeResp on the activity.
 * In the NEW step that stored token is sent with the new number and code. The change observer then
 * reports success, shows the existing-phone popup on the special error code, or shows the server
 * message.
 */
package com.ixvatia.wanyu.ui.login

import android.content.Context
import androidx.activity.ComponentActivity
import com.blankj.utilcode.util.ColorUtils
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.common.R
import com.ixvatia.wanyu.data.login.VerificationCodeResp
import com.ixvatia.wanyu.ui.login.base.CodeFragment
import com.ixvatia.wanyu.ui.setting.BindExistPhonePopupView
import popup.Popup
import resource.Resource

class ChangeCodeFragment : CodeFragment() {

    private lateinit var changePhoneActivity: ChangePhoneActivity

    private val phoneAlreadyBoundCode = 5019
    private var phoneNumber = ""
    private var verifyCode = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosting this fragment in any other activity throws ClassCastException here.
        changePhoneActivity = hostActivity() as ChangePhoneActivity
    }

    override fun onCodeEntered(codeIs6End: Boolean, code: String) {
        // Only a complete code goes on to a request; anything shorter returns at once.
        if (!codeIs6End) return

        val activity = hostActivity() as ChangePhoneActivity
        when (activity.currentStep) {
            ChangeStep.OLD -> {
                phone?.also { phone ->
                    loginViewModel.verifyOldPhone(phone, code)
                }
            }
            ChangeStep.NEW -> {
                phone?.also { phone ->
                    val token = changePhoneActivity.verificationResp?.token
                    token?.also {
                        // Kept only for the existing-phone popup shown by the change observer.
                        phoneNumber = phone
                        verifyCode = code
                        loginViewModel.changeNewPhone(phone, code, it)
                    }
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        loginViewModel.verificationResult()
            .observe(viewLifecycleOwner) { resp ->
                when (resp) {
                    is Resource.Loading -> {
                        uiStateListener?.showLoading(null)
                    }

                    is Resource.Data -> {
                        uiStateListener?.hideLoading()
                        if (resp.isSuccess()) {
                            // The cast assumes a successful verification always carries a
                            // VerificationCodeResp; any other payload throws ClassCastException.
                            val data = resp.response.data as VerificationCodeResp
                            // Stored before the callback so the token is in place when the NEW
                            // step's code is entered.
                            changePhoneActivity.verificationResp = data
                            callback?.onSuccess(data)
                        } else {
                            showError(resp.response.msg)
                        }
                    }

                    is Resource.Error -> {
                        uiStateListener?.hideLoading()
                        showError(getString(R.string.network_err_msg))
                    }
                }
            }

        loginViewModel.changeResult()
            .observe(viewLifecycleOwner) { resp ->
                when (resp) {
                    is Resource.Loading -> {
                        uiStateListener?.showLoading(null)
                    }

                    is Resource.Data -> {
                        uiStateListener?.hideLoading()
                        if (resp.isSuccess()) {
                            callback?.onSuccess(resp.response.data)
                        } else if (resp.hasErrorCode(phoneAlreadyBoundCode)) {
                            activity?.also {
                                showBindExistPopup(it)
                            }
                        } else {
                            showError(resp.response.msg)
                        }
                    }

                    is Resource.Error -> {
                        uiStateListener?.hideLoading()
                        showError(getString(R.string.network_err_msg))
                    }
                }
            }
    }

    private fun showBindExistPopup(context: ComponentActivity): BasePopupView {
        return Popup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(true)
            .shadowBgColor(ColorUtils.getColor(R.color.color_dialog_shadow_bg))
            .asCustom(BindExistPhonePopupView(context, phoneNumber, verifyCode))
            .show()
    }
}
