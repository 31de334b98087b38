/*
 * A FrameLayout that shows content from a NativeViewHost, which it gets from BundleCacheManager
 * through the NativeViewHostFactory interface. It drives that host's State from window attachment:
 * attaching sets the current host to CREATED and detaching sets it to DESTROYED. Setting url
 * replaces the host, and every requestLayout also posts a manual measure and layout pass.
 */
package com.ixvatia.reactnative.core.bridge.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import az.NativeViewHostFactory

import com.ixvatia.reactnative.core.BundleCacheManager
import com.ixvatia.reactnative.core.R

import common.Logger

import kotlin.jvm.JvmOverloads

import zy.NativeViewHost
import zy.State

@SuppressLint("ViewConstructor")
class YSRNNativeView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val delegate: NativeViewHostFactory by lazy { BundleCacheManager.getInstance() }

  private var host: NativeViewHost? = null

  var url: String? = null
    set(value) {
      Logger.log("update value: $value")
      field = value
      // Each assignment builds a new host, even when the value is unchanged, and a null url is
      // passed on as an empty string. States are only set here while attached, because
      // onAttachedToWindow sets CREATED otherwise.
      if (isAttachedToWindow) host?.state = State.DESTROYED
      host = delegate.createHost(url.orEmpty(), this)
      if (isAttachedToWindow) host?.state = State.CREATED
    }

  init {
    background = ContextCompat.getDrawable(context, R.drawable.ysrn_native_view_bg)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    host?.state = State.CREATED
    Logger.log("onAttachedToWindow")
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    host?.state = State.DESTROYED
    Logger.log("onDetachedFromWindow")
  }

  override fun requestLayout() {
    super.requestLayout()
    // The pass is posted, so it runs later on the UI thread with whatever bounds the view has at
    // that time.
    post(layoutRunnable)
  }

  var params: Map<String, Any>? = null

  // Forces a measure and layout pass with the view's current bounds.
  private val layoutRunnable: Runnable = Runnable {
    val measuredWidth = View.MeasureSpec.makeMeasureSpec(
      width, View.MeasureSpec.EXACTLY
    )
    val measuredHeight = View.MeasureSpec.makeMeasureSpec(
      height, View.MeasureSpec.EXACTLY
    )
    measure(measuredWidth, measuredHeight)
    layout(left, top, right, bottom)
  }
}
