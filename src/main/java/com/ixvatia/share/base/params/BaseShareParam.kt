package com.ixvatia.share.base.params

/**
 * What a share channel sends: title, text, target URL, a thumbnail and pass-through extras.
 */
open class BaseShareParam(
    @set:JvmName("assignTitle") var title: String? = null,
    var content: String? = null,
    var targetUrl: String? = null,
) {
    @set:JvmName("assignThumb") var thumb: ShareImage? = null
    @set:JvmName("assignExtraInfo") var extraInfo: Map<String?, Any?>? = null

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setDesc(desc: String?) {
        this.content = desc
    }

    fun setUrl(url: String?) {
        this.targetUrl = url
    }

    fun setWebUrl(url: String?) {
        this.targetUrl = url
    }

    fun setThumb(image: ShareImage?) {
        this.thumb = image
    }

    fun setShareImage(image: ShareImage?) {
        this.thumb = image
    }

    fun setExtraInfo(extra: Map<String?, Any?>?) {
        this.extraInfo = extra
    }

    /** Title and link as one line of text, as sent to text-only channels. */
    open fun toShareText(): String =
        listOfNotNull(title?.takeIf { it.isNotBlank() }, content?.takeIf { it.isNotBlank() }, targetUrl?.takeIf { it.isNotBlank() })
            .joinToString("\n")
}
