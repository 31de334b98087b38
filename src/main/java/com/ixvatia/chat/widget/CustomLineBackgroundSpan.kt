/*
 * Background-color span that also takes line spacing and corner radius values, handing only the
 * color to BackgroundColorSpan.
 */
package com.ixvatia.chat.widget

import android.text.style.BackgroundColorSpan
import dimens.DP

class CustomLineBackgroundSpan(
    private val backgroundColor: Int,
    private val lineSpacing: Float = 2.DP.toFloat(),
    private val cornerRadius: Float = 4.DP.toFloat()
) : BackgroundColorSpan(backgroundColor)
