package com.ixvatia.login.ui.base

/**
 * Page switches of a phone activity (phone entry, code entry) and the result of a checked code.
 * Login and change-phone hosts implement the plain names, the bind host the bind names; each pair
 * leads to the one its host implements.
 */
interface FragmentChangeListener {
    fun showFragment(useNewFragment: Boolean = false) = showBindFragment(useNewFragment)
    fun showBindFragment(useNewFragment: Boolean = false) = showAccountFragment(useNewFragment)
    fun showAccountFragment(useNewFragment: Boolean = false) {}
    fun clearFragment() = onFragmentDetached()
    fun onFragmentDetached() {}
    fun isFragmentVisible(): Boolean = isBindFragmentShowing()
    fun isBindFragmentShowing(): Boolean = isContentVisible()
    fun isContentVisible(): Boolean = false
    fun showCodeFragment(phone: String, countryCode: String) = showBindCodeFragment(phone, countryCode)
    fun showBindCodeFragment(phone: String, countryCode: String) {}
    fun onVerified(data: Any) = onBindSuccess(data)
    fun onBindSuccess(data: Any) = onResult(data)
    fun onResult(data: Any) {}

    /** Opens the login page (after the account is gone). */
    fun openAgreement() {}

    /** The phone page got a code sent: go to code entry. */
    fun onCodeSent(phone: String, countryCode: String) = showCodeFragment(phone, countryCode)
    fun onLoginSuccess(data: Any) = onVerified(data)
    fun isPhonePage(): Boolean = isFragmentVisible()
    fun showPhoneFragment() = showFragment()
}

/** Loading state shown by the host while a fragment's request runs. */
interface UiStateChangeListener {
    fun showLoading(loadingText: String?)
    fun hideLoading()
}

typealias UIStateChangeListener = UiStateChangeListener
