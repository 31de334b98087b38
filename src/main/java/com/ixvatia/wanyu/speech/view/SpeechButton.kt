/*
 * Turns a button into a press-and-hold speech control. A press starts speech, and sliding the
 * finger up past a threshold arms cancellation. Lifting the finger then either cancels or ends
 * speech, and each step is reported to a TouchListener. checkClickAllowed rejects presses that
 * come less than 500 ms after the last accepted one. mSpeaking keeps the speech flow going until
 * the gesture ends, even if disableSpeech is called mid-press; between gestures, a disabled button
 * hands touches to normal button handling. Subclasses can change the cancel threshold by
 * overriding getMinCancelY.
 */
package com.ixvatia.wanyu.speech.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import dimens.DP
import speechlog.SpeechLogger
import timber.log.Timber

open class SpeechButton(context: Context, attrs: AttributeSet?) : androidx.appcompat.widget.AppCompatButton(context, attrs) {

    var mTouchListener: TouchListener? = null
    /**
     * downY is the touch Y recorded on ACTION_DOWN; moveY is how far the finger has moved up from
     * it (positive upward), truncated to an Int and kept after the gesture ends.
     */
    var downY = 0F
    var moveY = 0

    var lastClickTime = 0L // 上次触发按钮的时间
    private val clickIntervalMs = 500L // 每次点击之间至少需要间隔的时间
    var mSpeechEnable: Boolean = true
    private var mSpeaking = false

    fun disableSpeech() {
        mSpeechEnable = false
    }

    fun enableSpeech() {
        mSpeechEnable = true
    }

    /**
     * Returns false and leaves lastClickTime unchanged when less than clickIntervalMs has passed;
     * e.g. last accepted at 1000 ms and now 1300 ms gives 300 < 500, rejected, while 1600 ms gives
     * 600, accepted and stored.
     */
    fun checkClickAllowed(): Boolean {
        Timber.i("语音按钮 点击")

        val currentTime = System.currentTimeMillis()

        val clickInterval = currentTime - lastClickTime

        return if (clickInterval < clickIntervalMs) {
            // 两次点击时间间隔小于指定值，不执行后续操作
            Timber.i("语音按钮 多次点击，return")
            false
        } else {
            // 更新上次点击时间
            lastClickTime = System.currentTimeMillis()
            // 执行后续操作
            true
        }
    }

    // 上滑距离超过该值时视为取消
    open fun getMinCancelY(): Float {
        return downY + 10.DP
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When speech is disabled and no speech press is in progress, touches fall back to ordinary
        // button handling such as clicks.
        if (!mSpeechEnable && !mSpeaking) return super.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false for ACTION_DOWN means the view does not receive the rest of this
                // gesture, so a throttled press produces no speech callbacks.
                if (!checkClickAllowed()) return false
                downY = event.y
                Timber.d("${SpeechLogger.tag()}-ACTION_DOWN: $downY")
                mTouchListener?.onStartSpeech(SpeechLogger.SpeechSize.big)
                mSpeaking = true
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                moveY = (downY - event.y).toInt()
                Timber.d("${SpeechLogger.tag()}-ACTION_MOVE:$moveY : minCancelY:${getMinCancelY()}")
                // The upward distance is compared against downY plus 10.DP; e.g. with downY 100 a
                // finger at 40 gives moveY 60, which arms cancellation only if 60 exceeds 100 +
                // 10.DP.
                if (moveY > getMinCancelY()) {
                    mTouchListener?.onReadyToCancel()
                } else {
                    mTouchListener?.onContinueSpeech()
                }
                return true

            }
            MotionEvent.ACTION_UP -> {
                mSpeaking = false
                if (moveY > getMinCancelY()) {
                    // 上滑取消
                    Timber.d("${SpeechLogger.tag()}-ACTION_UP: $moveY > ${getMinCancelY()}")
                    mTouchListener?.onCancelSpeech(SpeechLogger.SpeechSize.big)
                } else {
                    // 结束语音输入,准备解析
                    mTouchListener?.onEndSpeech(SpeechLogger.SpeechSize.big)
                }
                return true
            }
            // A cancelled gesture is resolved exactly like a release.
            MotionEvent.ACTION_CANCEL -> {
                mSpeaking = false
                if (moveY > getMinCancelY()) {
                    // 上滑取消
                    Timber.d("${SpeechLogger.tag()}-ACTION_UP: $moveY > ${getMinCancelY()}")
                    mTouchListener?.onCancelSpeech(SpeechLogger.SpeechSize.big)
                } else {
                    // 结束语音输入,准备解析
                    mTouchListener?.onEndSpeech(SpeechLogger.SpeechSize.big)
                }
                return true
            }
            else -> {
            }
        }
        return false
    }

    /**
     * 按住说话触摸监听器
     */
    interface TouchListener {
        /**
         * 准备开始输入
         */
        fun onStartSpeech(size: SpeechLogger.SpeechSize)

        /**
         * 继续输入
         */
        fun onContinueSpeech()

        /**
         * 结束输入，进行语音识别
         */
        fun onEndSpeech(size: SpeechLogger.SpeechSize)

        /**
         * 放弃输入
         */
        fun onCancelSpeech(size: SpeechLogger.SpeechSize)

        /**
         * 在准备取消区域
         */
        fun onReadyToCancel()
    }

    fun setTouchListener(listener: TouchListener) {
        mTouchListener = listener
    }

    companion object {
        const val DEFAULT_DELAY_MS = 200L
    }
}
