/*
 * Second step of phone binding: once the code is complete, it logs in by phone code through
 * loginViewModel and handles the outcome. It can notify the host of success, open the bind-exist
 * popup, or show the error. onCodeChanged stores the phone and code before sending the request,
 * and buildBindExistPopup later reads those stored values. Success, error and missing-response
 * outcomes are reported through pageTracker.
 */
package com.ixvatia.login.ui

import androidx.activity.ComponentActivity
import com.blankj.utilcode.util.ColorUtils
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.login.ui.base.CodeFragment
import com.ixvatia.model.Page
import com.lxj.xpopup.XPopup
import report.ResultReporter
import resource.Resource
import resource.*

/**
 * 绑定手机号填写验证码
 */
class BindCodeFragment : CodeFragment() {
    companion object {
        /**
         * A response carrying this code goes to the bind-exist popup instead of the normal error
         * handling.
         */
        const val PHONE_ALREADY_BOUND_CODE = 5019
    }

    private val pageTracker = ResultReporter(Page.setting, Page.settingAccount)
    private val phoneAlreadyBoundCode = PHONE_ALREADY_BOUND_CODE

    // Copies of the phone and code, captured when the request is sent. Both stay empty until
    // onCodeChanged fires, and while either is empty buildBindExistPopup shows nothing.
    private var phone2: String = ""
    private var verifyCode: String = ""

    override fun loadData() {
        super.loadData()
        loginViewModel.codeLoginResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Loading -> {
                    uiStateListener?.showLoading(null)
                }

                is Resource.Success -> {
                    uiStateListener?.hideLoading()
                    // The order matters: success is checked first, then the special code, then any
                    // other response. A Success with no response is reported as -999.
                    if (result.isSuccess()) {
                        fragmentChangeListener?.onBindSuccess(result.response().data)
                        pageTracker.report(result.response().code, "")
                    } else if (result.handlesCode(phoneAlreadyBoundCode)) {
                        activity?.buildBindExistPopup()
                    } else if (result.response() != null) {
                        handleCodeErr(result.errorMessage(), result.errorCode())
                        pageTracker.report(result.response().code, result.response().msg)
                    } else {
                        pageTracker.report(-999, "")
                    }
                }

                is Resource.Error -> {
                    uiStateListener?.hideLoading()
                    handleCodeErr(result.errorMessage(), result.errorCode())
                }
            }
        }
    }

    // Returns the shown popup, or null when no phone and code have been stored. The cancel
    // callback returns true only for a BindPhoneActivity host, after switching it back to the
    // phone-entry fragment, so the popup then leaves the activity open.
    private fun ComponentActivity.buildBindExistPopup(): BasePopupView? {
        return if (phone2.isNotEmpty() && verifyCode.isNotEmpty()) {
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .hasShadowBg(true)
                .shadowBgColor(ColorUtils.getColor(com.ixvatia.common.R.color.color_dialog_shadow_bg))
                .asCustom(
                    BindExistPhonePopupView(
                        this,
                        phone2,
                        verifyCode,
                        areaCode,
                        onCancelCallback = {
                            if (requireHostActivity() is BindPhoneActivity) {
                                (requireHostActivity() as BindPhoneActivity).showBindFragment()
                                true
                            } else {
                                false
                            }
                        }
                    )
                ).show()
        } else {
            null
        }
    }

    override fun onCodeChanged(code6End: Boolean, code: String) {
        if (code6End) {
            val phone = phone
            // Nothing is sent and nothing is stored when phone is null.
            if (phone != null) {
                phone2 = phone
                verifyCode = code
                loginViewModel.loginByPhoneCode(phone, code, areaCode)
            }
        }
    }
}
