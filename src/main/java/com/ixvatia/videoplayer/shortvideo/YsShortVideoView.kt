package com.ixvatia.videoplayer.shortvideo

import android.content.Context
import android.util.AttributeSet
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoView

/** The vertical short-video list of the feed's video page, on the TUIPlayer list view. */
class YsShortVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TUIShortVideoView(context, attrs)
