package share

import shareerror.ShareException

/** Result of a share, reported by the channel with its name. */
interface ShareListener {
    fun onSuccess(channel: String?) {}
    fun onError(channel: String?, exception: ShareException?) {}
    fun onCancel(channel: String?) {}
    fun onInterrupt(channel: String?) {}
    fun onLoadind(channel: String?) {}
    fun onloaded(channel: String?) {}
}
