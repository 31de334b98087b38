/*
 * Shows an optional hint text followed by three dots that pulse in a staggered wave while the view
 * is visible. The constructor builds the children and one scale animator set per dot.
 * startAnimation starts the first dot at once and posts the other two with delays, and
 * stopAnimation removes those posts and cancels all three sets. setVisibility and
 * onDetachedFromWindow call start and stop, so callers normally only toggle visibility and set the
 * hint.
 */
package com.ixvatia.wanyu.ui.chat.rv.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvatia.common.extfun.gone
import com.ixvatia.common.extfun.visible
import com.ixvatia.wanyu.R

class AnswerLoadingView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * Length in milliseconds of one shrink-and-grow cycle, and also the base for the start delays
     * of the second and third dots.
     */
    private val duration = 1000L
    private val textView: TextView
    private var dot1Animator: AnimatorSet? = null
    private var dot2Animator: AnimatorSet? = null
    private var dot3Animator: AnimatorSet? = null
    /**
     * Held as fields so that removeCallbacks in stopAnimation can match the exact Runnable
     * instances that startAnimation posted.
     */
    private var dot2Starter: Runnable? = null
    private var dot3Starter: Runnable? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        // 初始化组件
        textView = TextView(context)
        val dot1 = View(context)
        val dot2 = View(context)
        val dot3 = View(context)

        //设置背景图
        dot1.setBackgroundResource(R.drawable.bot_chat_answer_loading)
        dot2.setBackgroundResource(R.drawable.bot_chat_answer_loading)
        dot3.setBackgroundResource(R.drawable.bot_chat_answer_loading)

        // 设置布局参数 --------------------- start
        val dotWH = resources.getDimensionPixelSize(R.dimen.bot_chat_answer_loading_wh)
        // The dot size doubles as spacing: the text keeps one dot width to its right, and the
        // second and third dots each keep one dot width to their left.
        val textViewParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ).apply {
            rightMargin = dotWH
        }
        val dotParams = LayoutParams(dotWH, dotWH)

        val dot2Params = LayoutParams(dotWH, dotWH).apply {
            leftMargin = dotWH
        }
        val dot3Params = LayoutParams(dotWH, dotWH).apply {
            leftMargin = dotWH
        }
        // 设置布局参数 --------------------- end

        // 添加视图到LinearLayout
        addView(textView, textViewParams)
        addView(dot1, dotParams)
        addView(dot2, dot2Params)
        addView(dot3, dot3Params)

        // 初始化动画
        dot1Animator = createDotAnimator(dot1)
        dot2Animator = createDotAnimator(dot2)
        dot3Animator = createDotAnimator(dot3)
        // Exceptions thrown while starting are caught and discarded, so a posted start does not
        // throw out of the message loop.
        dot2Starter = Runnable { try { dot2Animator?.start() } catch (e: Exception) { } }
        dot3Starter = Runnable { try { dot3Animator?.start() } catch (e: Exception) { } }

        // 设置文字大小
        textView.textSize = 16F
        textView.setTextColor(Color.BLACK)

        // 设置默认提示文字
        setHintText(null)
    }

    /**
     * Each dot scales on both axes from full size to half and back within one duration, restarting
     * forever; the two animators play together so the dot shrinks evenly.
     */
    private fun createDotAnimator(dot: View): AnimatorSet {
        val scaleXAnimator = ObjectAnimator.ofFloat(
            dot, "scaleX", 1.0f, 0.5f, 1.0f
        ).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            this.duration = this@AnswerLoadingView.duration
        }
        val scaleYAnimator = ObjectAnimator.ofFloat(
            dot, "scaleY", 1.0f, 0.5f, 1.0f
        ).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            this.duration = this@AnswerLoadingView.duration
        }

        // 应用动画
        return AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator)
        }
    }

    // 设置提示文案
    fun setHintText(text: String?) {
        if (text.isNullOrBlank()) {
            //隐藏
            textView.text = ""
            textView.gone()
        } else {
            //显示
            textView.text = text
            textView.visible()
        }
    }

    /**
     * 启动动画
     */
    fun startAnimation() {
        // Only the first dot is checked; if it is already running, returning here keeps repeated
        // VISIBLE calls from posting extra delayed starts.
        if (dot1Animator?.isStarted == true) {
            return
        }
        try {
            dot1Animator?.start()
        } catch (_: Exception) { }

        // Staggers the dots: with a 1000 ms duration the second starts after 166 ms (integer
        // division) and the third after 250 ms.
        postDelayed(dot2Starter, duration / 6)
        postDelayed(dot3Starter, duration / 4)
    }

    /**
     * 停止动画
     */
    fun stopAnimation() {
        // 取消 Runnable
        removeCallbacks(dot2Starter)
        removeCallbacks(dot3Starter)
        // 停止动画
        try {
            // Pending starters are removed before cancelling, so a second or third dot that had
            // not started yet cannot start after this call.
            dot1Animator?.cancel()
            dot2Animator?.cancel()
            dot3Animator?.cancel()
        } catch (_: Exception) { }
    }

    /**
     * Stopping on detach keeps the infinitely repeating animators from running for a view that is
     * no longer in a window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    /**
     * Any value other than VISIBLE, including INVISIBLE, stops the animation; the new visibility
     * is applied before starting or stopping.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

}
