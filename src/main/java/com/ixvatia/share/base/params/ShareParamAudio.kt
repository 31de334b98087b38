package com.ixvatia.share.base.params

/** A piece of audio (its link). */
class ShareParamAudio @JvmOverloads constructor(
    title: String? = null,
    content: String? = null,
    targetUrl: String? = null,
) : BaseShareParam(title, content, targetUrl)
