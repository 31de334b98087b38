/*
 * Callable that returns 0 for a logged-in user and FeatureFlags.spanCount otherwise.
 */
package com.ixvatia.feed.ui.home.adapter

import login.LoginManager
import config.FeatureFlags

object DefaultSpanCount : () -> Int {
    override fun invoke(): Int {
        return if (LoginManager.isLoggedIn()) 0 else FeatureFlags.spanCount
    }
}
