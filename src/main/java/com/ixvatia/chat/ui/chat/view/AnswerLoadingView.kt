/*
 * Shows a horizontal "thinking" row: an optional text that collapses when blank, followed by a
 * 20dp icon that pulses in scale and opacity. Visibility drives the pulse: setVisibility(VISIBLE)
 * starts it, and any other visibility, as well as detaching from the window, stops it. startPulse
 * starts the main animator set at once and posts two delayed runnables for follow-up sets.
 * stopPulse removes those runnables before it cancels, so none of them can fire after a stop.
 */
package com.ixvatia.chat.ui.chat.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvatia.chat.R
import ext.DpUtils
import common.ToastUtils2
import ext.ViewUtils

/**
 * 思考中提示group
 */
class AnswerLoadingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val textView: TextView
    private var pulseSet: AnimatorSet? = null
    private var firstSet: AnimatorSet? = null
    private var secondSet: AnimatorSet? = null
    /**
     * One pulse cycle in ms; it also sets the follow-up delays of 1000/6 = 166 ms and 1000/4 = 250
     * ms.
     */
    private val animDuration = 1000L
    /**
     * These are held as fields so that the same instances passed to postDelayed can be removed in
     * stopPulse.
     */
    private val firstRunnable = Runnable {
        startFirstSet()
    }

    private val secondRunnable = Runnable {
        startSecondSet()
    }

    private fun startFirstSet() {
        try {
            firstSet?.start()
        } catch (e: Exception) {
        }
    }

    private fun startSecondSet() {
        try {
            secondSet?.start()
        } catch (e: Exception) {

        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        textView = TextView(context)
        var v = View(context)
        v.setBackgroundResource(R.drawable.chat_answer_loading)
        // 20dp in pixels, used as the icon's width and height and also as the text's right margin.
        val iconSize = DpUtils.dp2px(20)
        var layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                weight = 1.0f
                rightMargin = iconSize
            }
        addView(textView, layoutParams)

        layoutParams = LayoutParams(iconSize, iconSize)
        addView(v, layoutParams)

        layoutParams = LayoutParams(iconSize, iconSize).apply {
            leftMargin = iconSize
        }

        pulseSet = createPulseSet(v)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DpUtils.dp2px(16f).toFloat())
        textView.setTextColor(ToastUtils2.getColor(context, com.ixvatia.common.R.color.color_black_normal))
        setText(null)
    }

    private fun createPulseSet(view: View): AnimatorSet {
        // Each animator goes 0.8 → 1.0 → 0.8 within one cycle and restarts forever, so the set
        // never ends on its own; only cancel stops it and clears isStarted.
        val anim1 =
            ObjectAnimator.ofFloat(view, View.SCALE_X.name, 0.8f, 1.0f, 0.8f).apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                duration = animDuration
            }
        val anim2 =
            ObjectAnimator.ofFloat(view, View.SCALE_Y.name, 0.8f, 1.0f, 0.8f).apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                duration = animDuration
            }
        val anim3 =
            ObjectAnimator.ofFloat(view, View.ALPHA.name, 0.8f, 1.0f, 0.8f).apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                duration = animDuration
            }

        return AnimatorSet().apply {
            playTogether(anim1, anim2, anim3)
        }
    }


    /**
     * 显示或隐藏文本
     */
    fun setText(text: String?) {
        if (!text.isNullOrBlank()) {
            textView.text = text
            ViewUtils.visible(textView)
        } else {
            textView.text = ""
            ViewUtils.gone(textView)
        }
    }


    fun startPulse() {
        // isStarted stays true while the infinite set runs, so repeated calls such as several
        // setVisibility(VISIBLE) neither restart it nor post duplicate runnables.
        if (pulseSet?.isStarted == true) {
            return
        }
        try {
            pulseSet?.start()
        } catch (e: Exception) {
        }

        postDelayed(firstRunnable, animDuration / 6)
        postDelayed(secondRunnable, animDuration / 4)
    }

    /**
     * Works when nothing is running, since removing absent callbacks and cancelling idle or null
     * sets has no effect.
     */
    fun stopPulse() {
        removeCallbacks(firstRunnable)
        removeCallbacks(secondRunnable)
        try {
            pulseSet?.cancel()
            firstSet?.cancel()
            secondSet?.cancel()
        } catch (e: Exception) {
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears pending runnables and the endless animation once the view leaves the window.
        stopPulse()
    }

    /**
     * 字体尺寸倍率
     */
    fun setTextFontSizeMultiple(multiple: Float) {
        // The textSize setter takes sp, so the base of 16 is scaled in sp: a multiple of 1.25
        // gives 20sp, whereas init set 16dp converted to pixels.
        textView.textSize = 16f * multiple
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        if (visibility == View.VISIBLE) {
            startPulse()
        } else {
            stopPulse()
        }
    }
}
