/*
 * Lays out child views in one horizontal row, each shifted left so it overlaps the previous one,
 * and draws them so earlier children cover later ones. setUrls builds round, bordered avatar
 * images from URLs and passes them to setViews, which replaces all children and asks for a new
 * measure and layout pass. onMeasure and onLayout subtract the same overlap, so the measured width
 * matches the right edge of the laid-out row.
 */
package com.ixvatia.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ResourceUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.ixvatia.common.R
import com.ixvatia.common.extfun.loadImage
import ext.dp2px

/**
 * 重叠头像容器：子视图横向依次重叠排列。
 */
class OverlapAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Horizontal amount, in pixels, by which each child is pulled onto the previous one. Both
     * onMeasure and onLayout subtract it.
     */
    val overlap = 5.dp2px

    fun setUrls(url: List<String>?) {
        val imageViews = mutableListOf<View>()
        // A null list produces no avatars, so setViews just clears the view.
        url?.forEach {
            val imageView = createAvatarView()
            imageView.loadImage(it, errorDrawable = ResourceUtils.getDrawable(com.ixvatia.common.R.drawable.icon_web_source_placeholder))
            imageViews.add(imageView)
        }
        setViews(imageViews)
    }

    fun setViews(views: List<View>) {
        removeAllViews()
        views.forEach { addView(it) }
        requestLayout()
    }

    /**
     * Builds an 18dp pill-shaped image, cropped to fill, with a 1dp grey stroke, 1dp padding
     * inside the stroke and a white background.
     */
    fun createAvatarView(): ShapeableImageView {
        val view = ShapeableImageView(context)
        val lp = LayoutParams(18.dp2px, 18.dp2px)
        view.layoutParams = lp
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        view.setPadding(1.dp2px, 1.dp2px, 1.dp2px, 1.dp2px)
        view.strokeWidth = 1.dp2px.toFloat()
        view.strokeColor = ContextCompat.getColorStateList(view.context, R.color.color_CACACA)
        view.shapeAppearanceModel =
            view.shapeAppearanceModel.toBuilder().setAllCornerSizes(ShapeAppearanceModel.PILL)
                .build()
        view.setBackgroundColor(Color.WHITE)
        return view
    }

    override fun dispatchDraw(canvas: Canvas) {
        // 倒序绘制：先添加的视图在上层
        for (i in childCount - 1 downTo 0) {
            drawChild(canvas, getChildAt(i), drawingTime)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = 0
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // Children are placed from the left and top edges with no padding offset. For example,
            // three 18dp avatars with a 5dp overlap start at 0, 13 and 26 dp.
            child.layout(x, 0, x + childWidth, childHeight)
            x += childWidth - overlap
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var totalWidth = 0
        var maxHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Children are measured against this view's own specs, so their fixed 18dp layout
            // params normally decide their size.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // Only the last child adds its full width. Three 18dp children give 13 + 13 + 18 = 44
            // dp, which is where the third child's right edge lands in onLayout. With no children
            // the view measures 0 by 0.
            if (i == childCount - 1) {
                totalWidth += child.measuredWidth
            } else {
                totalWidth += child.measuredWidth - overlap
            }
            maxHeight = maxOf(maxHeight, child.measuredHeight)
        }
        setMeasuredDimension(totalWidth, maxHeight)
    }
}
