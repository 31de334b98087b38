/*
 * Handles the code-entry step of binding a phone number: once a full code is entered, it asks the
 * shared login view model to bind the phone. The observer set in loadData turns each bind result
 * into a loading state, a success callback, a popup, or an error message with an analytics record.
 * The phone and code are kept in fields so the popup shown on the special error code can reuse
 * them.
 */
package com.ixvatia.wanyu.ui.login

import androidx.activity.ComponentActivity
import com.blankj.utilcode.util.ColorUtils
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.common.R
import com.ixvatia.wanyu.analytics.api.PageAnalytics
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.ui.login.base.CodeFragment
import com.ixvatia.wanyu.ui.setting.BindExistPhonePopupView
import popup.Popup
import resource.Resource

class BindCodeFragment : CodeFragment() {

    private val analytics = PageAnalytics(Page.setting, Page.settingAccount)
    /**
     * Error code that sends a failed bind to BindExistPhonePopupView instead of the plain error
     * message.
     */
    private val phoneAlreadyBoundCode = 5019
    private var phoneNumber = ""
    private var verifyCode = ""

    override fun onCodeEntered(codeIs6End: Boolean, code: String) {
        // Partial codes are ignored, and nothing is sent while phone is null.
        if (codeIs6End) {
            phone?.also { phone ->
                phoneNumber = phone
                verifyCode = code
                loginViewModel.bindPhone(phone, code)
            }
        }
    }

    override fun loadData() {
        super.loadData()
        loginViewModel.bindResult()
            .observe(viewLifecycleOwner) { resp ->
                when (resp) {
                    is Resource.Loading -> {
                        uiStateListener?.showLoading(null)
                    }

                    is Resource.Data -> {
                        uiStateListener?.hideLoading()
                        if (resp.isSuccess()) {
                            callback?.onSuccess(resp.response.data)
                            analytics.trackResult(resp.response.code, "")
                        } else if (resp.hasErrorCode(phoneAlreadyBoundCode)) {
                            activity?.also {
                                showBindExistPopup(it)
                            }
                        } else {
                            if (resp.response != null) {
                                showError(resp.response.msg)
                                analytics.trackResult(resp.response.code, resp.response.msg)
                            } else {
                                // With no response body to read, a fixed code with an empty
                                // message is recorded.
                                analytics.trackResult(-999, "")
                            }
                        }
                    }

                    is Resource.Error -> {
                        uiStateListener?.hideLoading()
                        showError(getString(R.string.network_err_msg))
                    }
                }
            }
    }

    private fun showBindExistPopup(context: ComponentActivity): BasePopupView? {
        // Both stay empty until onCodeEntered stores them, so a result that arrives first shows
        // nothing and returns null.
        if (phoneNumber.isNotEmpty() && verifyCode.isNotEmpty()) {
            return Popup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(true)
                .shadowBgColor(ColorUtils.getColor(R.color.color_dialog_shadow_bg))
                .asCustom(BindExistPhonePopupView(context, phoneNumber, verifyCode))
                .show()
        }
        return null
    }
}
