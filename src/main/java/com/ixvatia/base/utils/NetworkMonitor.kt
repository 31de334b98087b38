/*
 * Registers a default-network callback that forwards the system's available and lost notices to
 * the two given lambdas.
 */
package com.ixvatia.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/** Calls back when the default network comes or goes. */
class NetworkMonitor(
    private val context: Context,
    private val onAvailable: () -> Unit,
    private val onLost: () -> Unit
) {
    fun register() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            // These callbacks run on ConnectivityManager's own thread, not the main thread, so the
            // lambdas must not touch views directly.
            override fun onAvailable(network: Network) = onAvailable()
            override fun onLost(network: Network) = onLost()
        })
    }
}
