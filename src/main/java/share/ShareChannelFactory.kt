/*
 * Turns channel name strings into ShareChannel objects. All three functions go through
 * createChannel, so the list and map versions accept the same names and fail the same way.
 */
package share

import android.app.Activity
import sharechannel.CopyLinkShareChannel
import sharechannel.SaveImageShareChannel
import sharechannel.ShareChannel
import sharechannel.ShareChannelUtils
import sharechannel.SystemShareChannel
import sharechannel.WechatShareChannel
import shareerror.ShareException

/** Makes the channels named in a [shareconfig.ShareConfig] list. */
object ShareChannelFactory {

    /**
     * An unknown name throws instead of being skipped, so one bad name makes create and
     * createHandlers throw for the whole list.
     */
    @JvmStatic
    @Throws(ShareException::class)
    fun createChannel(activity: Activity, name: String): ShareChannel = when (name) {
        // Both WeChat names map to one class, which reads the name to choose between chat and
        // Moments.
        ShareChannelUtils.WECHAT_FRIEND, ShareChannelUtils.WECHAT_MOMENTS -> WechatShareChannel(activity, name)
        ShareChannelUtils.COPY_LINK -> CopyLinkShareChannel(activity)
        ShareChannelUtils.SYSTEM_SHARE -> SystemShareChannel(activity)
        ShareChannelUtils.SAVE_IMAGE -> SaveImageShareChannel(activity)
        else -> throw ShareException("unknown share channel: $name")
    }

    /** One channel per name, in the same order. */
    @JvmStatic
    @Throws(ShareException::class)
    fun create(activity: Activity, names: List<String>): List<ShareChannel> = names.map { createChannel(activity, it) }

    /** Channels keyed by name. */
    @JvmStatic
    @Throws(ShareException::class)
    fun createHandlers(activity: Activity, names: List<String>): Map<String, ShareChannel> =
        names.associateWith { createChannel(activity, it) }
}
