package com.ixvatia.feed.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The switch between a text card's article styles, shown under its content. */
class FeedTextChangeArticleStyleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
