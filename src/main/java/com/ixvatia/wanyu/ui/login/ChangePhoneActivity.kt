/*
 * Runs the two-step phone change in one container: the number screen and ChangeCodeFragment
 * alternate, and currentStep plus the shared verificationResp carry state between them. Success in
 * the OLD step restarts at the number screen for the new number. Success in the NEW step saves the
 * login info and finishes.
 */
package com.ixvatia.wanyu.ui.login

import android.os.Bundle
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.VerificationCodeResp
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.login.base.PhoneActivity

class ChangePhoneActivity : PhoneActivity() {

    private var phoneFragment: ChangePhoneFragment? = null
    var verificationResp: VerificationCodeResp? = null

    var currentStep = ChangeStep.OLD

    override fun showPhoneFragment() {
        val phoneFragment = phoneFragment ?: ChangePhoneFragment()
        this.phoneFragment = phoneFragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, phoneFragment)
            .commit()
    }

    override fun isPhoneFragmentVisible(): Boolean {
        return phoneFragment?.isVisible == true
    }

    override fun showCodeFragment(phone: String) {
        val args = Bundle()
        args.putString("phone", phone)
        val codeFragment = ChangeCodeFragment()
        codeFragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, codeFragment)
            .commit()
    }

    override fun onBackFromCode() {

    }

    override fun onSuccess(data: Any) {
        when (currentStep) {
            ChangeStep.OLD -> {
                // A fresh fragment is set so that showPhoneFragment does not reuse the instance
                // shown for the old number.
                phoneFragment = ChangePhoneFragment()
                showPhoneFragment()
                currentStep = ChangeStep.NEW
            }

            ChangeStep.NEW -> {
                // The cast requires the NEW step's success payload to be LoginInfoResp; any other
                // type throws.
                UserManager.saveLoginInfo(data as LoginInfoResp)
                setResult(1001)
                finish()
            }
        }
    }
}
