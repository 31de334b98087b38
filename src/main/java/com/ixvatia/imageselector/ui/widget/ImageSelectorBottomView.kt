/*
 * Hosts a view supplied by ImageSelector. On construction it moves that view out of any previous
 * parent into this layout, filling it, and it forwards selection start and release to
 * ImageSelector's action object.
 */
package com.ixvatia.imageselector.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvatia.imageselector.ImageSelector
import com.ixvatia.imageselector.internal.entities.AlbumFile
import kotlin.jvm.JvmOverloads

/**
 * 图片选择器的view
 */
open class ImageSelectorBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        ImageSelector.getBottomView()?.run {
            // 更换父容器
            (this.parent as? ViewGroup)?.removeView(this)
            // -1 is MATCH_PARENT for both width and height.
            layoutParams = LayoutParams(-1, -1)
            addView(this)
        }

    }

    /**
     * 开启图片选择操作
     */
    fun startSelection(activity: Activity, selectedList: ArrayList<AlbumFile>?, doneCallback: () -> Unit) {
        ImageSelector.getBottomViewAction()?.startSelection(activity, selectedList, doneCallback)
    }

    /**
     * 释放相关资源
     */
    fun release() {
        ImageSelector.getBottomViewAction()?.onDestroy()
    }
}
