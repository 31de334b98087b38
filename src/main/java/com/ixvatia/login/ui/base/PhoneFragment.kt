/*
 * Collects a phone number and a country calling code, then asks the login view model for a
 * verification code and hands the number to the host once the code is sent. onAttach requires the
 * host context to implement both listener interfaces; the UI-state listener later shows and hides
 * loading, and the fragment-change listener moves to code entry. loadData builds the view model,
 * wires the country picker, the next button's input-driven enabled state and its click, and routes
 * every tokenResult value to handleTokenResult. selectedCountry is shared state: the picker
 * callback writes it, and both the request and the success path read its phone code.
 */
package com.ixvatia.login.ui.base

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.common.utils.KeyboardUtils2
import com.ixvatia.core_third.country_code_picker.data.CCPCountry
import com.ixvatia.login.R
import com.ixvatia.login.databinding.FragmentLoginPhoneBinding
import com.ixvatia.login.ui.vm.LoginViewModel
import com.ixvatia.login.ui.vm.LoginViewModelFactory
import countrypicker.CountryPickerLauncher
import tracker.TrackerManager
import countrycallback.CountryPickerCallback
import resource.Resource
import viewext.TextWatcherUtils
import viewext.gone
import viewext.visible
import viewext.hideMarquee
import trackevent.TrackEvents.Login.LoginEvent
import tracker.*
import resource.*

/**
 * @description 输入手机号界面Fragment
 */

open class PhoneFragment : CommBindFragment<FragmentLoginPhoneBinding>() {

    //登录ViewModel
    lateinit var loginViewModel: LoginViewModel

    //Fragment切换监听器
    var fragmentChangeListener: FragmentChangeListener? = null

    //UI状态变化监听器
    var uiStateChangeListener: UIStateChangeListener? = null

    //国家码默认为中国（+86）
    val defaultCountry = CCPCountry("cn", "86")

    // Starts as the default country and is replaced only by a picker selection; it is read when
    // the request is built and again when a successful response arrives.
    var selectedCountry = defaultCountry

    // Both checks throw, so attaching to a host that lacks either interface fails at once rather
    // than later on a null listener.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentChangeListener) {
            fragmentChangeListener = context
        } else {
            throw RuntimeException("$context must implement FragmentChangeListener")
        }
        if (context is UIStateChangeListener) {
            uiStateChangeListener = context
        } else {
            throw RuntimeException("$context must implement UIStateChangeListener")
        }
    }

    /**
     * 标题可以由子类复写
     */
    open fun getTitleText(): String {
        return getString(R.string.login_page_phone_title_default)
    }

    /**
     * 获取用户区号
     */
    fun getCountryNameCode(): String {
        // Falls back to an empty string when the country has no name code.
        return selectedCountry.nameCode ?: ""
    }

    /**
     * 获取用户手机号区号
     */
    fun getCountryPhoneCode(): String {
        // For the default country this returns "86"; a null phone code becomes an empty string.
        return selectedCountry.phoneCode ?: ""
    }

    /**
     * 获取用户输入的手机号
     */
    fun getPhoneInput(): String {
        // Returns the raw field text, untrimmed, so whitespace counts as input.
        return binding.phone.text.toString()
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        // 初始化ViewModel
        loginViewModel = ViewModelProvider(
            this, LoginViewModelFactory()
        )[LoginViewModel::class.java]
        // 设置标题
        binding.phoneTitleText.text = getTitleText()

        // 设置副标题
        binding.phoneSubTitleText.apply {
            text = getString(R.string.login_page_phone_prompt)
            hideMarquee()
        }
        val phoneEditText = binding.phone
        val nextButton = binding.nextBtn
        binding.countryCode.apply {
            // The country code view starts hidden; its label and click handler are still set up
            // here.
            gone()

            // Fills the login_country_code_prefix format string with the current phone code, for
            // example "86" for the default country.
            text = StringUtils.getString(R.string.login_country_code_prefix, getCountryPhoneCode())
            setOnClickListener {
                //可能存在连续点击问题，请务必增加点击时间判断
                val lastClickTime = getTag(com.ixvatia.base.R.id.id_tag_click)
                // Debounce: the last open time is kept in the view's tag. After an open at 1000
                // ms, a click at 1400 ms (400 ms gap) is ignored, while one at 1700 ms (700 ms
                // gap) opens the picker.
                if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString()
                        .toLong() > 600
                ) {
                    // The timestamp is stored before the picker is shown, so rapid repeat clicks
                    // in the same window are rejected.
                    setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())

                    CountryPickerLauncher.show(
                        requireHostActivity(),
                        callback = object : CountryPickerCallback {
                            override fun onCountrySelected(country: CCPCountry) {
                                selectedCountry = country
                                // The label is refreshed from the newly selected country, and the
                                // button state is computed again.
                                text = StringUtils.getString(R.string.login_country_code_prefix, getCountryPhoneCode())
                                nextButton.isEnabled = isPhoneInputFilled()
                            }

                            // Cancelling leaves selectedCountry and the label unchanged.
                            override fun onCancel() {}
                        })
                }
            }
        }

        // The phone field is shown here; the button state and keyboard read from it.
        phoneEditText.visible()

        // 按钮在有输入内容时才可用
        nextButton.apply isEnabled@ {
            // Sets the initial state, because the watcher below runs only when the text changes.
            isEnabled = isPhoneInputFilled()
            TextWatcherUtils.onTextChanged(phoneEditText) {
                // The label refers to the button, so this sets the button's enabled flag and not
                // the flag of some other receiver.
                this@isEnabled.isEnabled = isPhoneInputFilled()
            }
        }
        // 设置获取按钮点击事件(发送请求)
        nextButton.setOnClickListener {
            requestVerificationCode(phoneEditText, it)
        }
        // 观察验证码结果
        loginViewModel.tokenResult.observe(viewLifecycleOwner) { result ->
            handleTokenResult(phoneEditText, result)
        }
        // 显示键盘
        binding.phone.postDelayed({
            showKeyboard()
        }, 200)
    }

    /**
     * 请求获取验证码
     */
    private fun requestVerificationCode(phoneEditText: EditText, view: View) {
        //埋点---点击获取验证码
        TrackerManager.getSession("com.ixvatia.wenxiaobai.login")?.logEvent(
            LoginEvent.LOGIN_PHONE_CODE_REQUEST.eventId,
            LoginEvent.LOGIN_PHONE_CODE_REQUEST.eventName
        )

        // Number and code are read at click time, so the latest edit and country selection are
        // sent.
        val phoneNumber = phoneEditText.text.toString()
        val countryCode = getCountryPhoneCode()
        // 发起验证码请求
        loginViewModel.requestTokenByUsername(phoneNumber, countryCode)
    }

    /**
     * 处理验证码请求结果
     */
    private fun handleTokenResult(
        phoneEditText: EditText, result: Resource<*>
    ) {
        // Loading shows the indicator; Success and Error both hide it, and only Success with
        // isSuccess moves on to code entry.
        when (result) {
            is Resource.Loading -> {
                uiStateChangeListener?.showLoading(null)
            }

            is Resource.Success -> {
                uiStateChangeListener?.hideLoading()
                // A Success resource can still carry a failed outcome; isSuccess decides between
                // navigating and logging the code and message.
                if (result.isSuccess) {
                    // 埋点---获取验证码请求成功
                    TrackerManager.getSession("com.ixvatia.wenxiaobai.login")
                        ?.logEvent(
                            LoginEvent.LOGIN_PHONE_CODE_RESPONSE.eventId,
                            LoginEvent.LOGIN_PHONE_CODE_RESPONSE.eventName
                        )
                    // 验证码发送成功，进入验证码输入页面
                    val phoneNumber = phoneEditText.text.toString()
                    // Number and code are read again from the field and selectedCountry when the
                    // response arrives, not taken from the request.
                    val countryCode = getCountryPhoneCode()
                    fragmentChangeListener?.onCodeSent(phoneNumber, countryCode)
                } else {
                    //埋点---请求验证码失败
                    TrackerManager.getSession("com.ixvatia.wenxiaobai.login")
                        ?.logEvent(
                            LoginEvent.LOGIN_PHONE_CODE_RESPONSE.eventId,
                            LoginEvent.LOGIN_PHONE_CODE_RESPONSE.eventName
                        )?.logResult(result.code, result.message)
                    result.release()
                }
            }


            is Resource.Error -> {
                // 验证码请求失败
                uiStateChangeListener?.hideLoading()
                result.release()
                // 埋点---请求验证码错误
                TrackerManager.getSession("com.ixvatia.wenxiaobai.login")?.logEvent(
                    LoginEvent.LOGIN_PHONE_CODE_RESPONSE.eventId,
                    LoginEvent.LOGIN_PHONE_CODE_RESPONSE.eventName
                )?.logResult(-999, result.throwable?.message)
            }
        }
    }

    /**
     * 是否已输入手机号
     * 用于动态启用或禁用“获取验证码”按钮
     */
    fun isPhoneInputFilled(): Boolean {
        // Any non-empty text enables the button; the number's format and length are not checked.
        return getPhoneInput().isNotEmpty()
    }

    /**
     * 弹出键盘
     */
    private fun showKeyboard() {
        // Runs 200 ms after setup through postDelayed on the phone field.
        KeyboardUtils2.showSoftInput(binding.phone)
    }
}
