/*
 * Base activity for phone-number flows: it maps loading callbacks to the shared loading view and
 * routes both system back and the back button through handleBack.
 */
package com.ixvatia.wanyu.ui.login.base

import android.view.View
import com.ixvatia.common.base.CommBindActivity
import com.ixvatia.wanyu.databinding.ActivityLoginBinding

abstract class PhoneActivity : CommBindActivity<ActivityLoginBinding>(), FragmentChangeListener,
    UiStateChangeListener {

    companion object PhoneActivityCompanion {
        const val PHONE_KEY = "phone"
    }

    override fun showLoading(msg: String?) {
        showLoadingView()
    }

    override fun hideLoading() {
        hideLoadingView()
    }

    override fun onBackPressed() {
        handleBack()
    }

    private fun onBackClick(view: View) {
        handleBack()
    }


    /**
     * Closes the activity while the phone fragment is showing; from any other step it returns to
     * phone entry.
     */
    fun handleBack() {
        if (isFragmentVisible()) {
            finish()
        } else {
            showPhoneFragment()
        }
    }

    override fun initViews() {
        viewBinding.back.setOnClickListener(::onBackClick)
        showPhoneFragment()
    }
}
