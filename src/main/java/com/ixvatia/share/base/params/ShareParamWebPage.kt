package com.ixvatia.share.base.params

/** A link with title, description and thumbnail. */
class ShareParamWebPage @JvmOverloads constructor(
    title: String? = null,
    content: String? = null,
    targetUrl: String? = null,
) : BaseShareParam(title, content, targetUrl) {
    /** The thumbnail under another name. */
    var image: ShareImage?
        get() = thumb
        set(value) {
            thumb = value
        }
}
