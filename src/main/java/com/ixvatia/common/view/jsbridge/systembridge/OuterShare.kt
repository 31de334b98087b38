/*
 * Describes an outer share request from the web and tells whether every requested channel can be
 * handled.
 */
package com.ixvatia.common.view.jsbridge.systembridge

data class OuterShare(
    val id: String? = null,//分享类型
    val showToast: Boolean? = true,//是否显示toast
    val shareConfig: ShareConfig? = null,
    val shareChannels: List<ShareChannelInfo>? = null,
    /**
     * 额外的参数 除了以上字段的其他参数
     */
    val extraInfo: Map<String, Any>? = null
) {
    /**
     * Needs both channels and a config; an empty channel list passes. Each channel must have type
     * image, text or web, or the imageGenerate channel; otherwise this returns false.
     */
    fun isSupport(): Boolean {
        val shareChannelsTmp = shareChannels ?: return false
        if (shareConfig == null) return false
        shareChannelsTmp.forEach {
            if (it.type == "image"
                || it.type == "text"
                || it.type == "web"
                || it.channel == "imageGenerate"
            ) {

            } else {
                return false
            }
        }
        return true
    }

}
