/*
 * Hosts the account-cancellation flow in one fragment container. It first shows
 * CancelAccountFragment, then swaps in CancelAccountCodeFragment once a phone and area code are
 * known. The fragments call back through the overridden host methods showAccountFragment,
 * showCodeFragment and openAgreement. The activity switches between its title bar and its back
 * image as the page changes.
 */
package com.ixvatia.wanyu.ui.login

import android.os.Bundle
import android.view.View
import com.ixvatia.login.R
import com.ixvatia.login.ui.base.PhoneActivity
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.wanyu.ui.agreement.AgreementActivity

class CancelAccountActivity : PhoneActivity() {

    private var fragment: CancelAccountFragment? = null

    override fun initData() {
        super.initData()
        // The first page shows the title bar and hides the back image; showCodeFragment reverses
        // both.
        binding.backImage.visibility = View.GONE
        binding.titleBar.visibility = View.VISIBLE
        binding.titleBar.setTitleBarBuilder(
            TitleBar.TitleBarBuilder().setShowLine2(false).setLeftClickListener { view -> onBackClick(this, view) }
        )
    }

    override fun isContentVisible(): Boolean {
        // Only the first-page fragment is stored, so this returns false while the code page is
        // showing.
        return fragment?.isVisible == true
    }

    override fun onResult(data: Any) {

    }

    override fun openAgreement() {
        AgreementActivity.startLoginActivity(this, true)
    }

    override fun showAccountFragment(useNewFragment: Boolean) {
        // Reuses the stored fragment unless useNewFragment is true or none exists yet. For
        // example, false with a stored instance replaces the container with that same instance.
        val fragment = fragment?.takeUnless { useNewFragment } ?: CancelAccountFragment()
        this.fragment = fragment
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container_view, fragment)
            .commit()
    }

    override fun showCodeFragment(phone: String, countryCode: String) {
        val fragment = CancelAccountCodeFragment()
        val bundle = Bundle()
        bundle.putString("phone", phone)
        bundle.putString("area_code", countryCode)
        fragment.arguments = bundle
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container_view, fragment)
            .commit()
        binding.backImage.visibility = View.VISIBLE
        binding.titleBar.visibility = View.INVISIBLE
    }

    companion object {
        private fun onBackClick(act: CancelAccountActivity, view: View) {
            act.exitPage()
        }
    }
}
