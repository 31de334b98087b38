/*
 * Runs the verification step of account cancellation through one button with two modes. In
 * send-code mode, a tap sends the phone, the entered code and the area code through
 * loginViewModel. A successful verificationCodeResult switches to delete mode. In delete mode, a
 * tap opens a confirmation dialog whose confirm calls settingViewModel.cancelAccount. A successful
 * cancelAccountResult hands control back to the host through openAgreement. In the shown code,
 * currentMode only moves from sendCodeMode to deleteMode.
 */
package com.ixvatia.wanyu.ui.login

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ixvatia.common.view.DialogHelper
import com.ixvatia.login.ui.base.CodeFragment
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.ui.setting.SettingViewModel
import com.ixvatia.wanyu.ui.setting.SettingViewModelFactory
import resource.Resource
import resource.*
import com.ixvatia.common.extfun.showError

class CancelAccountCodeFragment : CodeFragment() {

    lateinit var settingViewModel: SettingViewModel

    /**
     * Plain integer tags compared in onActionClick; they only need to differ from each other.
     */
    private val sendCodeMode = 1
    private val deleteMode = 2
    private var currentMode = sendCodeMode

    override val pageTitle: String get() {
        return getString(R.string.setting_cancel_account_title)
    }

    override fun loadData() {
        super.loadData()

        // settingViewModel is lateinit and is assigned here, before the cancelAccountResult
        // observer below reads it.
        settingViewModel = ViewModelProvider(this, SettingViewModelFactory())[SettingViewModel::class.java]

        requireBinding().cancelAccountButton.visibility = View.VISIBLE
        requireBinding().codeLayout.isEnabled = false

        requireBinding().cancelAccountButton.setOnClickListener { view -> onActionClick(this, view) }

        loginViewModel.verificationCodeResult.observe(viewLifecycleOwner) {
            if (it is Resource.Loading) {
                uiStateListener?.showLoading(null)
            } else if (it is Resource.Success) {
                uiStateListener?.hideLoading()
                if (it.isSuccessful()) {
                    // After this, the next tap goes to the delete confirmation; the code field is
                    // cleared and resend is hidden so the old code is not reused.
                    currentMode = deleteMode
                    requireBinding().codeLayout.clearCode()
                    requireBinding().repeatSendCodeText.visibility = View.INVISIBLE
                    requireBinding().cancelAccountButton.text = getString(R.string.setting_cancel_account_btn_delete)
                } else {
                    // A Success wrapper can still hold a failed response, so its message and code
                    // are shown.
                    showError(it.message(), it.code())
                }
            } else if (it is Resource.Error) {
                uiStateListener?.hideLoading()
                // This Error branch passes an empty message, unlike the cancellation observer,
                // which passes the error's message and code.
                showError("")
            }
        }

        settingViewModel.cancelAccountResult.observe(viewLifecycleOwner) {
            if (it is Resource.Loading) {
                uiStateListener?.showLoading(null)
            } else if (it is Resource.Success) {
                uiStateListener?.hideLoading()
                if (it.isSuccessful()) {
                    // In CancelAccountActivity, this opens AgreementActivity.
                    fragmentChangeListener?.openAgreement()
                } else {
                    showError(it.message(), it.code())
                }
            } else if (it is Resource.Error) {
                uiStateListener?.hideLoading()
                showError(it.message(), it.code())
            }
        }
    }

    override fun onCodeChanged(valid: Boolean, code: String) {
        // In both modes, the button is enabled only while the entered code is valid.
        requireBinding().cancelAccountButton.isEnabled = valid
    }

    companion object {
        private fun onActionClick(fragment: CancelAccountCodeFragment, view: View) {
            if (fragment.currentMode == fragment.sendCodeMode) {
                // Without a phone argument, the tap does nothing.
                fragment.phone?.let {
                    fragment.loginViewModel.sendVerificationCode(
                        it,
                        fragment.requireBinding().codeLayout.code,
                        fragment.areaCode
                    )
                }
            } else if (fragment.currentMode == fragment.deleteMode) {
                fragment.showDeleteAlert()
            }
        }

        private fun onDeleteConfirmed(
            fragment: CancelAccountCodeFragment,
            dialog: DialogInterface,
            which: Int
        ) {
            // The result arrives through the cancelAccountResult observer set up in loadData.
            fragment.settingViewModel.cancelAccount()
        }
    }

    private fun showDeleteAlert() {
        DialogHelper.showConfirmDialog(
            requireHostContext(), R.string.setting_cancel_account_last_alert_title,
            getString(R.string.setting_cancel_account_alert_msg),
            R.string.setting_cancel_account_alert_btn_ok, { dialog, which -> onDeleteConfirmed(this, dialog, which) }
        )
    }
}
