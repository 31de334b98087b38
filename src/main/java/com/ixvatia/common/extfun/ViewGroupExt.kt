package com.ixvatia.common.extfun

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvatia.common.databinding.LayoutRedDotResourceBinding
import ext.DpUtils

/** Adds a red dot to this group, shifted by [offsetXDp]/[offsetYDp] from its place, and returns it. */
fun ViewGroup.findChildView(offsetXDp: Int, offsetYDp: Int): View {
    val dot = LayoutRedDotResourceBinding.inflate(LayoutInflater.from(context), this, false).root
    dot.translationX = DpUtils.dp2px(offsetXDp).toFloat()
    dot.translationY = DpUtils.dp2px(offsetYDp).toFloat()
    addView(dot)
    return dot
}
