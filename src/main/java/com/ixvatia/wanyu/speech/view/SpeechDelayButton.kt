/*
 * Delays the speech flow of SpeechButton: a press reports onStartSpeech with the small size only
 * after delayMillis, and a release before that becomes an ordinary click. It also offers a looping
 * breathing scale animation, started by startAnim after animDelay and stopped by stopAnim or on
 * detachment. The pressed and delayElapsed flags carry state from ACTION_DOWN to ACTION_UP or
 * ACTION_CANCEL, and the cancel threshold is downY plus 20.DP.
 */
package com.ixvatia.wanyu.speech.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.util.AttributeSet
import android.view.MotionEvent
import dimens.DP
import speechlog.SpeechLogger
import timber.log.Timber

/**
 * 延迟时间过后再显示录音界面
 */
class SpeechDelayButton(context: Context, attrs: AttributeSet?) : SpeechButton(context, attrs) {
    private var delayMillis = 0L
    private var delayRunnable: Runnable? = null
    private var delayElapsed = false
    private var pressed = false

    private var animDelay = 0L
    private var breathAnim: ObjectAnimator? = null

    fun setAnimDelay(delay: Long) {
        animDelay = delay
    }

    /** A breathing pulse hinting that the button can be held to talk; starts after the anim delay. */
    fun startAnim() {
        stopAnim()
        // Scales X and Y from 1 to 1.08 over 800 ms and back, repeating forever; stopAnim runs
        // first so a previous animator is cancelled before a new one starts.
        breathAnim = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f)
        ).apply {
            duration = 800L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            startDelay = animDelay
            start()
        }
    }

    fun stopAnim() {
        breathAnim?.cancel()
        breathAnim = null
        // Cancelling leaves the view at whatever scale the animation had reached, so it is reset
        // to 1 explicitly.
        scaleX = 1f
        scaleY = 1f
    }

    override fun onDetachedFromWindow() {
        // The infinite animator is stopped here so it does not keep running after the view leaves
        // the window.
        stopAnim()
        super.onDetachedFromWindow()
    }

    fun setDelayMillis(delayTime: Long = 0L) {
        delayMillis = delayTime
    }

    fun cancelDelay() {
        removeCallbacks(delayRunnable)
    }

    override fun getMinCancelY(): Float {
        return downY + 20.DP
    }

    fun startDelay() {

        // A zero or negative delay starts speech at once; otherwise the posted runnable marks the
        // delay as elapsed and starts speech, unless release removes it first.
        if (delayMillis <= 0) {
            delayElapsed = true
            mTouchListener?.onStartSpeech(SpeechLogger.SpeechSize.small)
        } else {
            val runnable = Runnable {
                delayElapsed = true
                mTouchListener?.onStartSpeech(SpeechLogger.SpeechSize.small)
            }
            delayRunnable = runnable
            postDelayed(runnable, delayMillis)
        }

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // pressed plays the role of the parent's mSpeaking here, since this override does not call
        // into the parent's speech flow.
        if (!mSpeechEnable && !pressed) return super.onTouchEvent(event)

        Timber.d("onTouchEvent : ${event.action}")

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!checkClickAllowed()) return false

                pressed = true
                // delayElapsed must be reset before startDelay, because a zero delay sets it to
                // true synchronously inside that call.
                delayElapsed = false
                downY = event.y
                Timber.d("${SpeechLogger.tag()}-ACTION_DOWN: $downY")
                startDelay()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Move events report cancel or continue even while the start delay is still
                // pending.
                moveY = (downY - event.y).toInt()
                Timber.d("${SpeechLogger.tag()}-ACTION_MOVE:$moveY : minCancelY:${getMinCancelY()}")
                if (moveY > getMinCancelY()) {
                    mTouchListener?.onReadyToCancel()
                } else {
                    mTouchListener?.onContinueSpeech()
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                cancelDelay()
                pressed = false

                //有按下没到间隔时间，不显示录音界面，当点击运行
                if (!delayElapsed) {
                    performClick()
                    lastClickTime = 0L
                    return true
                }

                if (moveY > getMinCancelY()) {
                    // 上滑取消
                    Timber.d("${SpeechLogger.tag()}-ACTION_UP: $moveY > ${getMinCancelY()}")
                    mTouchListener?.onCancelSpeech(SpeechLogger.SpeechSize.small)
                } else {
                    // 结束语音输入,准备解析
                    mTouchListener?.onEndSpeech(SpeechLogger.SpeechSize.small)
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                cancelDelay()
                pressed = false

                if (!delayElapsed) {
                    //有按下没到间隔时间，不显示录音界面，当点击运行
                    performClick()
                    lastClickTime = 0L
                    return true
                }

                if (moveY > getMinCancelY()) {
                    // 上滑取消
                    Timber.d("${SpeechLogger.tag()}-ACTION_UP: $moveY > ${getMinCancelY()}")
                    mTouchListener?.onCancelSpeech(SpeechLogger.SpeechSize.small)
                } else {
                    // 结束语音输入,准备解析
                    mTouchListener?.onEndSpeech(SpeechLogger.SpeechSize.small)
                }
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Always reports the click as handled, whatever the superclass returned.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
