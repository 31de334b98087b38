package com.ixvatia.common.view.jsbridge.systembridge

/**
 * 分享平台配置
 * @property text 文字内容
 * @property image 图片内容
 * @property web 链接分享内容
 */
data class ShareConfig(
    val text: TextShare? = null,
    var image: ImageShare? = null,
    val web: WebShare? = null,
    val imageGenerate: ImageGenerateShare? = null
) {
    /**
     * True only when image is set and its imageUrl is non-null and non-empty; a blank-but-nonempty
     * url still counts.
     */
    fun hasImageInfo(): Boolean {
        return !image?.imageUrl.isNullOrEmpty()
    }
}
