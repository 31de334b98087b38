/*
 * Each helper replaces the view's touch listener with one that changes its look on ACTION_DOWN and
 * undoes the change on ACTION_UP or ACTION_CANCEL.
 */
package com.ixvatia.common.utils

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import ext.DpUtils

/**
 * Press feedback through a touch listener: lowers the alpha, or lays a rounded colour behind the
 * view, while a finger is down.
 */
object PressEffectHelper {

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun applyPressAlpha(view: View, pressAlpha: Float = 0.6f) {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.alpha = pressAlpha
                // Alpha goes back to 1, not to any alpha the view had before.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            // Returning false leaves the event unconsumed, so click and long-click handling still
            // run.
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun applyPressBgColor(
        view: View,
        bgColor: Int,
        topLeftRadiusDp: Float = 0f,
        topRightRadiusDp: Float = 0f,
        bottomRightRadiusDp: Float = 0f,
        bottomLeftRadiusDp: Float = 0f,
    ) {
        val tl = DpUtils.dp2px(topLeftRadiusDp).toFloat()
        val tr = DpUtils.dp2px(topRightRadiusDp).toFloat()
        val br = DpUtils.dp2px(bottomRightRadiusDp).toFloat()
        val bl = DpUtils.dp2px(bottomLeftRadiusDp).toFloat()
        val pressed = GradientDrawable().apply {
            setColor(bgColor)
            // Each corner takes an x and a y radius, in the order top-left, top-right,
            // bottom-right, bottom-left.
            cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        }
        var original = view.background
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // The background is read again at each press, so a background changed after
                    // setup is the one restored.
                    original = v.background
                    v.background = pressed
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.background = original
            }
            false
        }
    }
}
