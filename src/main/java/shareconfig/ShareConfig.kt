/*
 * Defines the channel lists for share sheets. The singleton holds a fixed default list, and the
 * Builder assembles custom lists. The companion's isX tests only forward to ShareChannelUtils.
 */
package shareconfig

import sharechannel.ShareChannelUtils

/**
 * Which channels a share sheet offers, in order. [getInstance] holds the app's default list.
 */
class ShareConfig private constructor() {

    class ChannelGroup(val channelNames: List<String>)

    class Channels(val default: ChannelGroup)

    class Config(val channels: Channels)

    /**
     * Default sheet: WeChat chat, Moments, then the system share, in that order.
     */
    private val config = Config(
        Channels(
            ChannelGroup(
                listOf(ShareChannelUtils.WECHAT_FRIEND, ShareChannelUtils.WECHAT_MOMENTS, ShareChannelUtils.SYSTEM_SHARE)
            )
        )
    )

    fun getConfig(): Config = config

    /** Collects channel names in the order they are added. */
    class Builder {
        private val names = ArrayList<String>()

        /**
         * The JVM getter is renamed because its default name, getChannelNames, would clash with
         * the function below. Each read returns a copy, so later adds don't change a list already
         * handed out.
         */
        @get:JvmName("channelNamesValue") val channelNames: List<String> get() = names.toList()

        fun getChannelNames(): List<String> = channelNames

        /**
         * A repeated name is ignored and keeps its first position. For example,
         * addWechat().addCopyLink().addWechatFriend() gives [wcfriend, copylink], because
         * addWechat and addWechatFriend add the same name.
         */
        private fun add(name: String) = apply { if (!names.contains(name)) names.add(name) }

        fun addWechat() = add(ShareChannelUtils.WECHAT_FRIEND)
        fun addWechatFriend() = add(ShareChannelUtils.WECHAT_FRIEND)
        fun addMoments() = add(ShareChannelUtils.WECHAT_MOMENTS)
        fun addWechatMoments() = add(ShareChannelUtils.WECHAT_MOMENTS)
        fun addCopyLink() = add(ShareChannelUtils.COPY_LINK)
        fun addSystemShare() = add(ShareChannelUtils.SYSTEM_SHARE)
        fun addSaveImage() = add(ShareChannelUtils.SAVE_IMAGE)
    }

    companion object {
        /**
         * Created on first use. Kotlin's default lazy is synchronized, so concurrent first calls
         * still share one instance.
         */
        private val sInstance by lazy { ShareConfig() }

        @JvmStatic
        fun getInstance(): ShareConfig = sInstance

        @JvmStatic
        fun newBuilder() = Builder()

        @JvmStatic
        fun builder() = Builder()

        @JvmStatic
        fun isCopyLink(channel: String?) = ShareChannelUtils.isCopyLink(channel)

        @JvmStatic
        fun isWechatFriend(channel: String?) = ShareChannelUtils.isWechatFriend(channel)

        @JvmStatic
        fun isWechatMoments(channel: String?) = ShareChannelUtils.isWechatMoments(channel)

        @JvmStatic
        fun isSystemShare(channel: String?) = ShareChannelUtils.isSystemShare(channel)

        @JvmStatic
        fun isSaveImage(channel: String?) = ShareChannelUtils.isSaveImage(channel)
    }
}
