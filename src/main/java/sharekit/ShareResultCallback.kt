package sharekit

import share.ShareListener

/** A [ShareListener] that also hears which channel the user picked. */
interface ShareResultCallback : ShareListener {
    fun onShareChannel(channel: String?) {}
}
