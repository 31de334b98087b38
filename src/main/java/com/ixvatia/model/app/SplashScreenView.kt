/*
 * Splash screen setting with background and backgroundDark strings, extending OperateLaunchObj.
 */
package com.ixvatia.model.app

import com.ixvatia.model.base.OperateLaunchObj

data class SplashScreenView(
    val background: String? = "",
    val backgroundDark: String? = ""
) : OperateLaunchObj()
