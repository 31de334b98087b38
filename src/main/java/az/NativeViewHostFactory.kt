package az

import android.view.ViewGroup
import zy.NativeViewHost

/**
 * Makes the host that fills a native view embedded in a React Native page, chosen by URL.
 */
interface NativeViewHostFactory {
    fun createHost(url: String, container: ViewGroup): NativeViewHost
}
