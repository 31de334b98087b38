package com.ixvatia.share.base.params

/** A video (its link). */
class ShareParamVideo @JvmOverloads constructor(
    title: String? = null,
    content: String? = null,
    targetUrl: String? = null,
) : BaseShareParam(title, content, targetUrl)
