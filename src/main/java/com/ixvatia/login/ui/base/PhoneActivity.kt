/*
 * Host activity for the phone login flow. It implements the listener interfaces that the code
 * fragment requires, shows and hides the loading view on request, and sends both the back image
 * and system back to exitPage.
 */
package com.ixvatia.login.ui.base

import com.lxj.xpopup.util.KeyboardUtils
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.common.R
import com.ixvatia.login.databinding.ActivityLoginBinding

abstract class PhoneActivity : CommBindActivity<ActivityLoginBinding>(), FragmentChangeListener,
    UiStateChangeListener {

    override fun getDefaultStatusBarColor(): Int =
            R.color.page_bg_color_white

    companion object {
        /**
         * Argument keys that CodeFragment reads for the phone number and area code.
         */
        const val PHONE_KEY = "phone"
        const val AREA_CODE_KEY = "area_code"
    }

    fun exitPage() {
        // Only the phone page closes the activity, hiding the keyboard first; any other page
        // returns to the phone fragment.
        if (isPhonePage()) {
            KeyboardUtils.hideSoftInput(binding.root)
            finish()
        } else {
            showPhoneFragment()
        }
    }

    override fun initData() {
        binding.backImage.setOnClickListener { exitPage() }
        showPhoneFragment()
    }

    override fun showLoading(loadingText: String?) {
        showLoadingView()
    }

    override fun hideLoading() {
        hideLoadingView()
    }

    override fun onBackPressed() {
        exitPage()
    }
}
