/*
 * Extensions for press feedback, visibility tracking and fling speed. The two press effects hand
 * their work to PressEffectHelper. pressEffectDisable clears any touch listener on the view, not
 * only one set for a press effect.
 */
package com.ixvatia.common.extfun

import android.graphics.Color
import android.view.View
import com.ixvatia.common.utils.PressEffectHelper

@Deprecated(message = "使用pressAlpha()")
fun View.pressEffectAlpha(
    pressAlpha: Float = 0.6f
) {
    PressEffectHelper.applyPressAlpha(
        view = this,
        pressAlpha = pressAlpha
    )
}

/**
 * @param topLeftRadiusDp 左上角圆角
 * @param topRightRadiusDp 右上角圆角
 * @param bottomRightRadiusDp 右下角圆角
 * @param bottomLeftRadiusDp 左下角圆角
 */
fun View.pressEffectBgColor(
    bgColor: Int = Color.parseColor("#f7f7f7"),
    topLeftRadiusDp: Float = 0f,
    topRightRadiusDp: Float = 0f,
    bottomRightRadiusDp: Float = 0f,
    bottomLeftRadiusDp: Float = 0f,
) {
    PressEffectHelper.applyPressBgColor(
        view = this,
        bgColor = bgColor,
        topLeftRadiusDp = topLeftRadiusDp,
        topRightRadiusDp = topRightRadiusDp,
        bottomRightRadiusDp = bottomRightRadiusDp,
        bottomLeftRadiusDp = bottomLeftRadiusDp
    )
}

/**
 * 清除按压特效
 */
fun View.pressEffectDisable() {
    this.setOnTouchListener(null)
}

/**
 * 监听 View 可见性变化
 *
 * 首次布局时，以及可见状态（高度大于 0 且为 VISIBLE）发生变化时回调
 *
 * @param callback 回调函数，参数为当前可见状态
 */
fun View.setOnVisibleHeightChangedListener(callback: (Boolean) -> Unit) {
    // Starting at null makes the first layout always report, whether the view is visible or not.
    // Each call adds another listener, and nothing here removes it.
    var lastVisible: Boolean? = null

    addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        val visible = this.height > 0 && this.visibility == View.VISIBLE
        if (visible != lastVisible) {
            lastVisible = visible
            callback(visible)
        }
    }
}

/** Multiplies the list's maximum fling velocity by [factor], so a fling carries further. */
fun androidx.recyclerview.widget.RecyclerView.setFlingFactor(factor: Int) {
    // runCatching swallows a failure, for example a missing field, and the speed then stays as it
    // was. Example: with maxFlingVelocity 8000 and factor 2, the field becomes 16000. Calling this
    // twice multiplies again, since it reads the current value.
    runCatching {
        val field = androidx.recyclerview.widget.RecyclerView::class.java.getDeclaredField("mMaxFlingVelocity")
        field.isAccessible = true
        field.setInt(this, maxFlingVelocity * factor)
    }
}
