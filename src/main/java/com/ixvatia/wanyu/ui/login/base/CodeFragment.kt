/*
 * Shared base for verification-code screens. It reads the phone number from its arguments, shows
 * the title and prompt, runs a resend countdown and passes six-digit entry to subclasses through
 * onCodeEntered. Hosts must implement FragmentChangeListener and UiStateChangeListener, which
 * onAttach checks. loadData must run first because it creates loginViewModel, which
 * setupResendButton and the resend click use.
 */
package com.ixvatia.wanyu.ui.login.base

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ixvatia.common.base.CommBindFragment
import com.ixvatia.common.view.CountdownListener
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.databinding.FragmentLoginCodeBinding
import com.ixvatia.wanyu.ui.login.LoginViewModel
import com.ixvatia.wanyu.ui.login.LoginViewModelFactory
import toast.ToastUtils
import logutil.LogUtils
import resource.Resource

abstract class CodeFragment : CommBindFragment<FragmentLoginCodeBinding>() {
    lateinit var loginViewModel: LoginViewModel
    var uiStateChangeListener: UiStateChangeListener? = null
    var fragmentChangeListener: FragmentChangeListener? = null
    var phone: String? = null

    override fun loadData() {
        // Scoped to this fragment, so each new CodeFragment gets its own view model and observed
        // state.
        loginViewModel = ViewModelProvider(this, LoginViewModelFactory()).get(
            LoginViewModel::class.java
        )
        val title = getTitle()
        viewBinding.titleView.text = title
        phone = arguments?.getString(PhoneActivity.PHONE_KEY)
        viewBinding.sendMsgView.text =
            getString(R.string.login_page_code_send_msg) + " " + phone
        // 重新发送按钮
        setupResendButton()
        // One listener handles countdown ticks, the countdown's end and code entry, so the resend
        // label and the login trigger share it.
        viewBinding.countdownView.setListener(object : CountdownListener {
            override fun onFinish() {
                viewBinding.repeatSendCode.isEnabled = true
                viewBinding.repeatSendCode.text =
                    getString(R.string.login_page_code_repeat_send)
            }

            // With 42 seconds left, for example, the label shows the resend text followed by
            // (42s).
            override fun onTick(remainingSeconds: Long) {
                viewBinding.repeatSendCode.text =
                    getString(R.string.login_page_code_repeat_send) + "($remainingSeconds" + "s)"
            }

            override fun onCodeEntered(code6End: Boolean, code: String) {
                this@CodeFragment.onCodeEntered(code6End, code)
            }
        })
    }

    abstract fun onCodeEntered(code6End: Boolean, code: String)

    open fun getTitle(): String {
        return getString(R.string.login_page_code_title)
    }

    fun showError(msg: String) {
        // Blank messages and the text null, in any letter case, are not logged; the countdown
        // restarts either way.
        if (msg.isNotBlank() && msg.toString().lowercase() != "null") {
            LogUtils.print(msg)
        }
        viewBinding.countdownView.restart()
    }

    fun setupResendButton() {
        val observeRepeatLoginUiState = loginViewModel.getRepeatLoginUiState()
        // This observer only toggles loading: a successful resend shows nothing, and an error
        // shows a network toast.
        observeRepeatLoginUiState.observe(viewLifecycleOwner) { result: Resource<BaseResponse<String>> ->
            when (result) {
                is Resource.Loading -> {
                    uiStateChangeListener?.showLoading(null)
                }

                is Resource.Data -> {
                    uiStateChangeListener?.hideLoading()
                }

                is Resource.Error -> {
                    uiStateChangeListener?.hideLoading()
                    ToastUtils.show(hostContext, com.ixvatia.common.R.string.network_err_msg)
                }

                else -> {}
            }
        }
        viewBinding.repeatSendCode.setOnClickListener(::onResendClick)
        // The countdown starts as soon as the screen loads, so resend stays disabled until it
        // finishes.
        startCountdown()
    }

    fun startCountdown() {
        viewBinding.repeatSendCode.isEnabled = false
        viewBinding.countdownView.start()
    }

    private fun onResendClick(view: View) {
        // A null phone is sent as an empty string, and the countdown restarts at once, without
        // waiting for the request.
        loginViewModel.repeatSendCode(phone ?: "")
        startCountdown()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that lacks either interface throws a RuntimeException.
        if (context is FragmentChangeListener) {
            fragmentChangeListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement FragmentChangeListener")
        }
        if (context is UiStateChangeListener) {
            uiStateChangeListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement UIStateChangeListener")
        }
    }
}
