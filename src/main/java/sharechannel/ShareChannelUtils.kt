/*
 * Defines the channel name strings that ShareConfig lists hold and ShareChannelFactory switches
 * on, plus a test for each one.
 */
package sharechannel

/** Channel names and tests on them. */
object ShareChannelUtils {
    const val WECHAT_FRIEND = "wcfriend"
    const val WECHAT_MOMENTS = "wcmoments"
    const val COPY_LINK = "copylink"
    const val SYSTEM_SHARE = "systemshare"
    const val SAVE_IMAGE = "saveimage"

    /**
     * Each test accepts null and returns false for it, since null never equals a constant.
     */
    @JvmStatic
    fun isWechatFriend(channel: String?) = channel == WECHAT_FRIEND

    @JvmStatic
    fun isWechatMoments(channel: String?) = channel == WECHAT_MOMENTS

    @JvmStatic
    fun isCopyLink(channel: String?) = channel == COPY_LINK

    @JvmStatic
    fun isSystemShare(channel: String?) = channel == SYSTEM_SHARE

    @JvmStatic
    fun isSaveImage(channel: String?) = channel == SAVE_IMAGE
}
