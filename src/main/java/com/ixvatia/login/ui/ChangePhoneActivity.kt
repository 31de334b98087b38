/*
 * Hosts a two-step phone change in which the same phone-entry and code-entry screens run first for
 * the old number (step OLD) and then for the new one (step NEW). ChangeCodeFragment stores
 * verificationResp here and reads step to choose its request. onVerified either moves OLD to NEW,
 * or at NEW saves the returned login info and finishes with result 1001.
 */
package com.ixvatia.login.ui

import android.os.Bundle
import com.ixvatia.login.R
import com.ixvatia.login.ui.base.PhoneActivity
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.VerificationCodeResp
import com.ixvatia.wanyu.manager.UserManager

class ChangePhoneActivity : PhoneActivity() {
    private var phoneFragment: ChangePhoneFragment? = null
    var verificationResp: VerificationCodeResp? = null
    var step: ChangeStep = ChangeStep.OLD

    override fun showFragment(useNewFragment: Boolean) {
        // Reuses the kept fragment unless useNewFragment is true or none exists yet.
        val cur = phoneFragment?.takeIf { !useNewFragment } ?: ChangePhoneFragment()
        phoneFragment = cur
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container_view, cur).commit()
    }

    /** The "already bound" popup's "bind another number": back to the phone entry of the current step. */
    override fun showBindFragment(useNewFragment: Boolean) = showFragment(useNewFragment)

    override fun clearFragment() {
    }

    override fun isFragmentVisible(): Boolean = phoneFragment?.isVisible == true

    override fun showCodeFragment(
        phone: String,
        countryCode: String,
    ) {
        val fragment = ChangeCodeFragment()
        val bundle = Bundle()
        // The number and area code reach the new ChangeCodeFragment through its arguments.
        bundle.putString("phone", phone)
        bundle.putString("area_code", countryCode)

        fragment.arguments = bundle
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container_view, fragment)
            .commit()
    }

    override fun onVerified(data: Any) {
        when (step) {
            ChangeStep.OLD -> {
                // Replacing the field first makes showFragment show a fresh fragment whatever its
                // default argument is.
                phoneFragment = ChangePhoneFragment()
                showFragment()
                // Both ChangePhoneFragment and ChangeCodeFragment read step, so from here on they
                // act on the new number.
                step = ChangeStep.NEW
            }

            ChangeStep.NEW -> {
                // At NEW the data must be a LoginInfoResp, or the cast throws.
                UserManager.saveLoginInfo(data as LoginInfoResp)
                this.setResult(1001)
                this.finish()
            }
        }
    }
}
