package com.ixvatia.share.base.params

/** Plain text. */
class ShareParamText @JvmOverloads constructor(
    title: String? = null,
    content: String? = null,
    targetUrl: String? = null,
) : BaseShareParam(title, content, targetUrl)
