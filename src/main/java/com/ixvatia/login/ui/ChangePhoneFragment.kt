/*
 * Phone-entry screen for the phone-change flow. It takes its title from the host's step, asking
 * for the old number first and the new one after verification.
 */
package com.ixvatia.login.ui

import com.ixvatia.login.R
import com.ixvatia.login.databinding.FragmentLoginPhoneBinding
import com.ixvatia.login.ui.base.PhoneFragment
import views.setup

class ChangePhoneFragment : PhoneFragment() {
    override fun getTitleText(): String {
        // The cast fails if the host is not a ChangePhoneActivity.
        val cur = (requireHostActivity() as ChangePhoneActivity).step
        return when (cur) {
            ChangeStep.OLD -> getString(R.string.login_page_phone_title_change_phone_old)
            ChangeStep.NEW -> getString(R.string.login_page_phone_title_change_phone_new)
        }
    }

    override fun loadData() {
        super.loadData()
        val binding = requireBinding() as FragmentLoginPhoneBinding
        binding.phoneSubTitleText.setup()
    }
}
