// Stand-in for Tencent QAPM (not served): whether the device is on Wi-Fi.
package com.tencent.qapmsdk.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.tencent.qapmsdk.base.meta.BaseInfo

class NetworkState {
    companion object {
        fun isWifiConnected(): Boolean {
            val app = BaseInfo.application ?: return false
            val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }
    }
}
