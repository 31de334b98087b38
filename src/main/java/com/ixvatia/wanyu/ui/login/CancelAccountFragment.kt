/*
 * First page of account cancellation. Next stays disabled until the agreement checkbox is ticked,
 * and the spanned agreement text opens the cancellation agreement web page. On Next, the stored
 * profile is read. An empty username leads to a confirmation dialog and then
 * cancelAccountOnNoPhone. Otherwise a token is requested by username, and on success the host is
 * asked to show the code page. The host must implement both FragmentChangeListener and
 * UiStateChangeListener (checked in onAttach); these listeners carry the loading state and page
 * changes driven by the observed results.
 */
package com.ixvatia.wanyu.ui.login

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ColorUtils
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.common.view.DialogHelper
import com.ixvatia.login.ui.base.FragmentChangeListener
import com.ixvatia.login.ui.base.UiStateChangeListener
import com.ixvatia.login.ui.vm.LoginViewModel
import com.ixvatia.login.ui.vm.LoginViewModelFactory
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.UserProfileProvider
import com.ixvatia.wanyu.databinding.FragmentCancelAccountBinding
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.ui.setting.SettingViewModel
import com.ixvatia.wanyu.ui.setting.SettingViewModelFactory
import com.ixvatia.wanyu.web.WebActivity
import resource.Resource
import resource.*
import span.OnSpanClickListener
import span.spanText

class CancelAccountFragment : CommBindFragment<FragmentCancelAccountBinding>() {

    private var fragmentChangeListener: FragmentChangeListener? = null
    private var uiStateListener: UiStateChangeListener? = null
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Lazy, so it is created on first use, which is the cancelNoPhoneResult observer set up in
     * loadData.
     */
    private val settingViewModel by lazy {
        ViewModelProvider(
            this,
            SettingViewModelFactory()
        )[SettingViewModel::class.java]
    }

    override fun loadData() {
        loginViewModel = ViewModelProvider(this, LoginViewModelFactory())[LoginViewModel::class.java]

        val agreementCheckBox = requireBinding().check
        val nextButton = requireBinding().nextBtn
        // Matches the button to the checkbox's starting state before the listener below takes
        // over.
        nextButton.isEnabled = agreementCheckBox.isChecked

        val cancelAgreementText = requireBinding().cancelAgreement
        cancelAgreementText.spanText(
            R.string.setting_cancel_account_agreement,
            ColorUtils.getColor(com.ixvatia.common.R.color.color_black_normal),
            object : OnSpanClickListener {
                // Every span click opens the same URL; str and pos are not used.
                override fun onSpanClick(str: String, pos: Int) {
                    WebActivity.Launcher.start(
                        FeatureManager.getCancelAgreementUrl(),
                        requireHostActivity()
                    )
                }
            },
        )
        agreementCheckBox.setOnCheckedChangeListener { button, isChecked ->
            setNextButtonEnabled(nextButton, button, isChecked)
        }

        nextButton.setOnClickListener { view -> onNextClick(this, view) }

        loginViewModel.tokenResult.observe(viewLifecycleOwner, this::onLoginResult)

        settingViewModel.cancelNoPhoneResult.observe(viewLifecycleOwner) {
            if (it is Resource.Loading) {
                uiStateListener?.showLoading(null)
            } else if (it is Resource.Success) {
                uiStateListener?.hideLoading()
                // A Success that is not ok only hides loading, with no message and no page change.
                if (it.isOk()) {
                    fragmentChangeListener?.openAgreement()
                }
            } else if (it is Resource.Error) {
                uiStateListener?.hideLoading()
                // Errors on the no-phone path go to reportError, while the token path uses
                // handleError.
                it.reportError()
            }
        }
    }

    private fun onLoginResult(it: Resource<*>?) {
        if (it is Resource.Loading) {
            uiStateListener?.showLoading(null)
        } else if (it is Resource.Success<*>) {
            uiStateListener?.hideLoading()
            // The profile username is passed as the phone argument of the code page; a null
            // areaCode becomes an empty string.
            fragmentChangeListener?.showCodeFragment(
                UserProfileProvider.getProfile(requireHostContext()).username,
                UserProfileProvider.getProfile(requireHostContext()).areaCode ?: ""
            )
        } else if (it is Resource.Error) {
            uiStateListener?.hideLoading()
            it.handleError()
        }
    }

    companion object {

        private fun onAlertConfirmed(
            fragment: CancelAccountFragment,
            dialog: DialogInterface,
            which: Int
        ) {
            fragment.settingViewModel.cancelAccountOnNoPhone()
        }

        private fun onNextClick(fragment: CancelAccountFragment, view: View) {
            val username = UserProfileProvider.getProfile(fragment.requireHostContext()).username
            val areaCode = UserProfileProvider.getProfile(fragment.requireHostContext()).areaCode
            // An empty username skips the code page entirely and goes straight to the final
            // confirmation dialog.
            if (username.isEmpty()) {
                fragment.showLastAlert()
            } else {
                // areaCode is passed as read and may be null here, unlike in onLoginResult, where
                // it falls back to "".
                fragment.loginViewModel.requestTokenByUsername(username, areaCode)
            }
        }

        private fun setNextButtonEnabled(
            nextButton: Button,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            // button is the checkbox itself; only isChecked is used.
            nextButton.isEnabled = isChecked
        }
    }

    private fun showLastAlert() {
        DialogHelper.showConfirmDialog(
            requireHostContext(), R.string.setting_cancel_account_last_alert_title,
            getString(R.string.setting_cancel_account_alert_msg),
            R.string.setting_cancel_account_alert_btn_ok, { dialog, which -> onAlertConfirmed(this, dialog, which) }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing at attach time means that after a successful attach both listeners are set, so
        // the ?. calls above reach the host.
        if (context is FragmentChangeListener) {
            fragmentChangeListener = context
        } else {
            throw RuntimeException("$context must implement FragmentChangeListener")
        }

        if (context is UiStateChangeListener) {
            uiStateListener = context
        } else {
            throw RuntimeException("$context must implement UIStateChangeListener")
        }
    }
}
