/*
 * Makes YSRNNativeView available to React Native under that name. Each instance fills its parent,
 * and the url prop is passed to the view's url setter, which builds a new host.
 */
package com.ixvatia.reactnative.core.bridge.view

import android.view.ViewGroup

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

import common.Logger

import com.facebook.react.uimanager.annotations.ReactProp

class YSRNNativeViewManager : SimpleViewManager<YSRNNativeView>() {

  @ReactProp(name = "url")
  fun setUrl(view: YSRNNativeView, url: String?) {
    Logger.log("setUrl: $url")
    view.url = url
  }

  override fun createViewInstance(reactContext: ThemedReactContext): YSRNNativeView {
    return YSRNNativeView(reactContext).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    }
  }

  override fun getName(): String = NAME

  companion object {
    private const val NAME = "YSRNNativeView"
  }
}
