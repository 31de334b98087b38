/*
 * Hosts the bind-phone flow in one container, swapping in BindPhoneFragment to take the number and
 * BindCodeFragment to take the code. It then saves any login info returned and closes with a
 * result code.
 */
package com.ixvatia.wanyu.ui.login

import android.os.Bundle
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.login.base.PhoneActivity

class BindPhoneActivity : PhoneActivity() {

    private var phoneFragment: BindPhoneFragment? = null

    override fun showPhoneFragment() {
        // Reuses the cached fragment so isPhoneFragmentVisible checks the instance actually shown.
        val phoneFragment = phoneFragment ?: BindPhoneFragment()
        this.phoneFragment = phoneFragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, phoneFragment)
            .commit()
    }

    override fun isPhoneFragmentVisible(): Boolean {
        return phoneFragment?.isVisible== true
    }

    override fun showCodeFragment(phone: String) {
        val args = Bundle()
        // The number reaches the code fragment only through this argument bundle.
        args.putString("phone", phone)
        val codeFragment = BindCodeFragment()
        codeFragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, codeFragment)
            .commit()
    }

    override fun onBackFromCode() {

    }

    override fun onSuccess(data: Any) {
        if (data is LoginInfoResp) {
            UserManager.saveLoginInfo(data)
        }
        setResult(1003)
        finish()
    }
}
