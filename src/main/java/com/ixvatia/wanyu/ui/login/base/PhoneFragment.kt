/*
 * Collects a phone number for the login flow and asks the view model to send a code to it. The
 * send button is enabled only while the input holds at least 11 characters. The fragment then
 * reacts to the view model's sendCodeState through the host's listeners. onAttach rejects any host
 * that does not implement both FragmentChangeListener and UiStateChangeListener.
 */
package com.ixvatia.wanyu.ui.login.base

import ak.Resource
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.ixvatia.common.R
import com.ixvatia.common.base.CommBindFragment
import com.ixvatia.common.utils.KeyboardHelper
import com.ixvatia.wanyu.databinding.FragmentLoginPhoneBinding
import com.ixvatia.wanyu.ui.login.LoginViewModel
import com.ixvatia.wanyu.ui.login.LoginViewModelFactory
import di.TextCopier
import di.TextWatcherUtils
import di.ToastUtils

open class PhoneFragment : CommBindFragment<FragmentLoginPhoneBinding>() {
    lateinit var loginViewModel: LoginViewModel
    var changeListener: FragmentChangeListener? = null
    var uiStateListener: UiStateChangeListener? = null

    /**
     * Runs on every text change and counts characters, not digits, so a 10-character input keeps
     * the button disabled and the 11th character enables it.
     */
    private class SendButtonEnabler(private val sendCodeBtn: Button) :
        (String) -> Unit {
        override fun invoke(it: String) {
            sendCodeBtn.isEnabled = it.length >= 11
        }
    }

    private fun onSendClick(phone: EditText, view: View) {
        loginViewModel.sendCode(phone.text.toString())
    }

    /**
     * A null state falls through every branch and does nothing. On Data the number is read from
     * the field as it is now, which may differ from the number that was sent if the user edited it
     * meanwhile.
     */
    private fun onLoginStateChanged(phone: EditText, state: Resource<Int?>?) {
        if (state is Resource.Loading) {
            uiStateListener?.showLoading(null)
        } else if (state is Resource.Data) {
            uiStateListener?.hideLoading()
            changeListener?.onCodeSent(phone.text.toString())
        } else if (state is Resource.Error) {
            uiStateListener?.hideLoading()
            ToastUtils.showToast(mContext, R.string.network_err_msg)
        }
    }

    private fun focusPhoneInput() {
        val phone = viewBinding.phone

        // 弹出输入法
        KeyboardHelper.showKeyboard(phone)
    }

    /**
     * Subclasses may override this to change the title, which initializeData sets once.
     */
    open fun getDefaultTitle(): String {
        return getString(com.ixvatia.wanyu.R.string.login_page_phone_title_default)
    }

    override fun initializeData() {
        loginViewModel = ViewModelProvider(
            this, LoginViewModelFactory()
        )[LoginViewModel::class.java]

        viewBinding.title.text = getDefaultTitle()

        val phone = viewBinding.phone
        val sendCodeBtn = viewBinding.nextBtn
        val countryCode = viewBinding.countryCode

        TextCopier.enable(countryCode)
        TextCopier.enable(phone)

        // Sets the starting state for any text already in the field, because the watcher only
        // reacts to later changes.
        sendCodeBtn.isEnabled = phone.text.length >= 11
        TextWatcherUtils.addListener(phone, SendButtonEnabler(sendCodeBtn))

        sendCodeBtn.setOnClickListener {
            onSendClick(phone, it)
        }

        // Bound to viewLifecycleOwner, so the observer is dropped when the fragment's view is
        // destroyed and re-added when initializeData runs again.
        loginViewModel.sendCodeState.observe(
            viewLifecycleOwner
        ) { state: Resource<Int?>? ->
            onLoginStateChanged(
                phone, state
            )
        }

        // Posting on the view defers focusing by 200 ms after initialization instead of requesting
        // the keyboard straight away.
        viewBinding.phone.postDelayed({
            focusPhoneInput()
        }, 200)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The FragmentChangeListener check comes first, so a host lacking both interfaces fails
        // with that message.
        if (context is FragmentChangeListener) {
            changeListener = context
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
