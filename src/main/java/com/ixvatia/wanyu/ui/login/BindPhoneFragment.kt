/*
 * Phone-entry screen for binding, using PhoneFragment's behaviour unchanged.
 */
package com.ixvatia.wanyu.ui.login

import com.ixvatia.wanyu.ui.login.base.PhoneFragment

class BindPhoneFragment : PhoneFragment() {
}
