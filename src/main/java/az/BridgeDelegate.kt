package az

import android.view.ViewGroup
import zy.BridgeHost

/**
 * Makes the host that fills a native view embedded in a React Native page, chosen by URL.
 */
interface BridgeDelegate {
    fun createHost(url: String, container: ViewGroup): BridgeHost
}
