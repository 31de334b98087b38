/*
 * Draws the text of a TextView with a horizontal two-color shader, either fixed across the view's
 * width or swept across it by an animation. Starting, stopping, changing colors and resizing all
 * rebuild the paint shader from the shared startColor and endColor fields. An animation requested
 * before layout is kept and started from onSizeChanged once the view has a positive size.
 * isAnimating follows the animation listener, not the request.
 */
package com.ixvatia.chat.ui.chat.view.agentthink

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import androidx.appcompat.widget.AppCompatTextView

class AnimatedGradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // 渐变相关
    private var startColor = Color.parseColor("#009CFF")  // 起始颜色
    private var endColor = Color.parseColor("#00D4FF")    // 结束颜色
    private var gradient: LinearGradient? = null

    // 动画相关
    private var animation: GradientAnimation? = null
    /**
     * True from the listener's start callback until its end callback. A request made before layout
     * leaves it false, which onSizeChanged uses to launch the pending animation.
     */
    var isAnimating = false
        private set

    /**
     * Ignored while an animation is running. The defaults sweep the band every 2000 ms forever,
     * and the linear interpolator keeps its speed constant.
     */
    fun startGradientAnimation(duration: Long = 2000L, repeatCount: Int = Animation.INFINITE) {
        if (isAnimating) return

        animation = GradientAnimation().apply {
            setDuration(duration)
            setRepeatCount(repeatCount)
            setRepeatMode(Animation.RESTART)
            interpolator = LinearInterpolator()

            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    isAnimating = true
                }

                override fun onAnimationEnd(animation: Animation) {
                    isAnimating = false
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }

        // Before layout, width and height are 0 and applyTransformation would return without
        // drawing, so the prepared animation is left for onSizeChanged to start.
        if (width > 0 && height > 0) {
            startAnimation(animation)
        }
    }

    fun stopGradientAnimation() {
        // Cancelling ends the animation and clearing detaches it from the view. Nulling it stops
        // onSizeChanged from restarting it, so later resizes draw the static gradient.
        animation?.cancel()
        clearAnimation()
        animation = null
        isAnimating = false

        // Replaces the last moving frame's shader, which would otherwise stay frozen at its final
        // position.
        if (width > 0 && height > 0) {
            updateGradient(width, height)
            invalidate()
        }
    }

    fun setColors(startColor: Int, endColor: Int) {
        // Identical colors skip the rebuild and redraw. A running animation reads these fields on
        // every frame, so it picks up new colors on its next frame.
        if (this.startColor == startColor && this.endColor == endColor) return
        this.startColor = startColor
        this.endColor = endColor
        if (width > 0 && height > 0) {
            updateGradient(width, height)
            invalidate()
        }
    }

    /**
     * Spans exactly 0 to width, so the left edge gets startColor and the right edge endColor.
     * CLAMP extends the edge colors beyond that range, and height is not used.
     */
    fun updateGradient(width: Int, height: Int) {
        // 横向渐变，从左到右
        gradient = LinearGradient(
            0f, 0f,  // 起点在左侧
            width.toFloat(), 0f,  // 终点在右侧
            intArrayOf(startColor, endColor),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            // With no animation requested, or after it was stopped, a resize just rebuilds the
            // static left-to-right gradient for the new width.
            if (animation == null) {
                updateGradient(w, h)
            } else if (!isAnimating) {
                startAnimation(animation)
            }
        }
    }



    /**
     * Each frame moves a band one view-width wide from fully left of the view to fully right of
     * it. With w = 200, time 0 gives 200 to 0, time 0.5 gives 0 to 200, and time 1 gives 200 to
     * 400. The stops start, end, start with CLAMP put endColor at the band's middle and startColor
     * everywhere outside it.
     */
    inner class GradientAnimation : Animation() {
        public override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            val w = width.toFloat()
            val h = height.toFloat()

            if (w <= 0 || h <= 0) return

            // 计算渐变的移动范围
            val gradientWidth = w * 1.0f  // 渐变块宽度为文本宽度的100%
            val startX = -gradientWidth + (gradientWidth + w) * interpolatedTime
            val endX = startX + gradientWidth

            // 创建渐变，从左到右
            gradient = LinearGradient(
                startX, 0f,  // 起点随动画位置移动
                endX, 0f,     // 终点随动画位置移动
                intArrayOf(startColor, endColor, startColor),
                floatArrayOf(0f, 0.5f, 1f),
                Shader.TileMode.CLAMP
            )
            paint.shader = gradient
            // Setting the shader alone does not redraw, so each frame invalidates the view to
            // paint the new band position.
            invalidate()
        }
    }
}
