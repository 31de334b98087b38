/*
 * A background-colour span that also carries line-spacing padding and a corner radius, both in dp.
 */
package com.ixvatia.markdown.span

import android.text.style.BackgroundColorSpan
import dimension.DimensionUtil

class YLineBackgroundSpan(
    private val backgroundColor: Int, val lineSpacing: Float = DimensionUtil.toDp(2), // 行间距留白
    val cornerRadius: Float = DimensionUtil.toDp(4)  // 圆角半径
) : BackgroundColorSpan(backgroundColor)
