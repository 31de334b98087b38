/*
 * Picks the phone-entry title from the host's current step, giving separate titles for the old and
 * the new number.
 */
package com.ixvatia.wanyu.ui.login

import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.ui.login.base.PhoneFragment

class ChangePhoneFragment : PhoneFragment() {
    override fun getDefaultTitle(): String {
        // This fragment must be hosted by ChangePhoneActivity, or this cast throws.
        val activity = hostActivity as ChangePhoneActivity
        val title = when (activity.currentStep) {
            ChangeStep.OLD -> {
                getString(R.string.login_page_phone_title_change_phone_old)
            }

            ChangeStep.NEW -> {
                getString(R.string.login_page_phone_title_change_phone_new)
            }
        }
        return title
    }
}
