/*
 * Shared base for the verification-code screen. loadData creates the view model, reads phone and
 * area code from the arguments, fills in the titles, and connects the code input view, whose
 * countdown and input callbacks drive the resend button and the abstract onCodeChanged. The resend
 * button is locked on first display and after every resend, and it unlocks only when the countdown
 * finishes. onAttach requires the host to implement both listener interfaces.
 */
package com.ixvatia.login.ui.base

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.common.extfun.showError
import com.ixvatia.common.view.CodeListener
import com.ixvatia.login.R
import com.ixvatia.login.databinding.FragmentLoginCodeBinding
import com.ixvatia.login.ui.vm.LoginViewModel
import com.ixvatia.login.ui.vm.LoginViewModelFactory

import resource.Resource

abstract class CodeFragment : CommBindFragment<FragmentLoginCodeBinding>() {

    /**
     * Assigned only in loadData; any access before that throws.
     */
    lateinit var loginViewModel: LoginViewModel

    var fragmentChangeListener: FragmentChangeListener? = null

    var uiStateListener: UiStateChangeListener? = null

    /**
     * Both come from the fragment arguments in loadData and stay null when the keys are missing.
     */
    var phone: String? = null
    var areaCode: String? = null

    open val pageTitle: String
        get() {
            return getString(R.string.login_page_code_title)
        }

    override fun loadData() {
        // Scoped to this fragment, so the same view model instance comes back while this
        // fragment's ViewModelStore lives.
        loginViewModel = ViewModelProvider(this, LoginViewModelFactory())[LoginViewModel::class.java]
        requireBinding().titleText.text = pageTitle
        phone = arguments?.getString(PhoneActivity.PHONE_KEY)
        areaCode = arguments?.getString(PhoneActivity.AREA_CODE_KEY)
        requireBinding().subTitleText.text = "${getString(R.string.login_page_code_send_msg)} $phone"
        // Must follow the view model assignment, since initSendCode observes
        // loginViewModel.tokenResult.
        initSendCode()
        requireBinding().codeLayout.listener = object : CodeListener {
            // When the countdown ends, the button is enabled again and shows the plain label
            // without seconds.
            override fun onCountDownFinish() {
                requireBinding().repeatSendCode.isEnabled = true
                requireBinding().repeatSendCode.text =
                    getString(R.string.login_page_code_repeat_send)
            }

            override fun onCountDownTick(second: Long) {
                // For example, second = 42 gives the label followed by "(42s)".
                requireBinding().repeatSendCode.text =
                    "${getString(R.string.login_page_code_repeat_send)}(${second}s)"
            }

            override fun onCodeInput(code6End: Boolean, code: String) {
                this@CodeFragment.onCodeChanged(code6End, code)
            }
        }
    }

    abstract fun onCodeChanged(code6End: Boolean, code: String)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each check comes before its assignment, so a field is only ever set to a host that
        // implements the interface; a wrong host makes attach fail.
        if (context !is FragmentChangeListener) throw RuntimeException("$context must implement FragmentChangeListener")
        fragmentChangeListener = context
        if (context !is UiStateChangeListener) throw RuntimeException("$context must implement UIStateChangeListener")
        uiStateListener = context
    }

    fun handleCodeErr(msg: String, errorCode: Int? = null) {
        showError(msg, errorCode)
        requireBinding().codeLayout.clearCode()
    }

    private fun onResendClick() {
        loginViewModel.requestTokenByUsername(
            phone.orEmpty(),
            areaCode
        )
        // Locks right after the request, whatever its outcome, so repeated taps cannot send again
        // before the countdown ends.
        lockResend()
    }

    fun initSendCode() {
        val repeatSendCode = requireBinding().repeatSendCode
        // Tied to the view lifecycle, so the observer goes away when the view is destroyed and a
        // recreated view registers a fresh one.
        loginViewModel.tokenResult.observe(viewLifecycleOwner) { loginCodeSendUtils ->
            when (loginCodeSendUtils) {
                is Resource.Loading -> uiStateListener?.showLoading(null)
                is Resource.Success -> uiStateListener?.hideLoading()
                is Resource.Error -> {
                    uiStateListener?.hideLoading()
                    loginCodeSendUtils.handleError()
                }
            }
        }
        repeatSendCode.setOnClickListener {
            onResendClick()
        }

        // On first display the button starts disabled with the countdown running, so the first
        // resend is possible only after that countdown.
        lockResend()
    }

    /**
     * Paired with onCountDownFinish, which re-enables the button once the countdown reaches its
     * end.
     */
    fun lockResend() {
        (requireBinding().repeatSendCode).isEnabled = false
        (requireBinding().codeLayout).startCountDown()
    }
}
