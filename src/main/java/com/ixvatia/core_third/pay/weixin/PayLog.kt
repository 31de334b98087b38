/*
 * Sends payment debug messages to Timber under the "Pay" tag.
 */
package com.ixvatia.core_third.pay.weixin

import timber.log.Timber

object PayLog {
    fun d(message: String) {
        Timber.tag("Pay").d(message)
    }
}
