package com.ixvatia.share.base.params

/** One image (the share's main content). */
class ShareParamImage @JvmOverloads constructor(
    title: String? = null,
    content: String? = null,
    targetUrl: String? = null,
) : BaseShareParam(title, content, targetUrl) {
    private var mImage: ShareImage? = null

    @get:JvmName("imageValue") @set:JvmName("assignImage") var image: ShareImage
        get() = mImage ?: thumb ?: ShareImage(0)
        set(value) {
            mImage = value
        }

    fun hasImage(): Boolean = mImage != null

    fun setImage(image: ShareImage) {
        mImage = image
    }

    fun getImage(): ShareImage = image
}
