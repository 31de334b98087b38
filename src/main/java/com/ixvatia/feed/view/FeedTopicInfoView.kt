package com.ixvatia.feed.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The topic row of a text card (topic name and subscribe). */
class FeedTopicInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
