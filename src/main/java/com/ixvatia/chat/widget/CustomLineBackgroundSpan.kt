package com.ixvatia.chat.widget

import android.text.style.BackgroundColorSpan
import dimens.DP as dpPx

/**
 * Only the background colour is applied; lineSpacing and cornerRadius are stored but never used.
 */
class CustomLineBackgroundSpan(
    private val backgroundColor: Int,
    private val lineSpacing: Float = 2.dpPx.toFloat(),
    private val cornerRadius: Float = 4.dpPx.toFloat()
) : BackgroundColorSpan(backgroundColor)
