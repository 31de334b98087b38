/*
 * Hands the internet reachability check to NetworkGuard.isAvailable.
 */
package com.ixvatia.base.utils

import android.content.Context

object NetworkUtils2 {
    fun isNetworkAvailable(context: Context): Boolean = NetworkGuard.isAvailable(context)
}
