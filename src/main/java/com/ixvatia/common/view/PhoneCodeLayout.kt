/*
 * Six-digit verification-code input built from six single-character fields inflated from a layout,
 * plus a resend countdown. bindEditTexts wires the fields so focus moves forward on input and
 * backward on delete, and only one field is focusable at a time. A six-character paste into the
 * first field is spread across all fields by typeCode. Changes in the last field report the joined
 * code to the listener, which also receives countdown ticks and completion. shakeError marks the
 * fields as wrong, shakes them and then clears them, and detaching from the window stops the
 * countdown.
 */
package com.ixvatia.common.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import com.ixvatia.common.R
import com.ixvatia.common.utils.CommonClickUtils
import com.ixvatia.common.utils.KeyboardUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ext.DelEditTextHelper
import ext.TextWatchers

class PhoneCodeLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * True only between startCountDown and the timer finishing or being stopped. It prevents a
     * second start and guards every access to countDownTimer before that field is first assigned.
     */
    var counting = false
    var editTexts: List<EditText>
    var listener: CodeListener? = null
    lateinit var countDownTimer: CountDownTimer
    var container: ViewGroup

    /**
     * Joins all six fields in order. Empty fields add nothing, so the result can be shorter than
     * six characters.
     */
    val code: String
        get() {
            val sbCode = StringBuilder()

            editTexts.forEach {
                sbCode.append(it.text.toString())
            }
            return sbCode.toString()
        }

    init {
        container =
            LayoutInflater.from(context).inflate(R.layout.view_phone_code, this) as ViewGroup
        editTexts = bindEditTexts(container)

    }


    fun shakeError() {
        val shakeDistance = 6f // 抖动位移，单位 px
        val shakeCount = 3   // 抖动次数
        val duration = 100   // 每次动画时长
        // Swings translationX between -6 and +6 px. With repeatCount 2 and REVERSE the animation
        // runs three times, 300 ms in total, and ends at +6.
        val animator = ObjectAnimator.ofFloat(
            container, "translationX", -shakeDistance, shakeDistance
        ).apply {
            this.duration = duration.toLong()
            repeatCount = shakeCount - 1
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
        }
        // Snaps the container back to zero, because the odd number of reversed runs leaves it
        // displaced.
        val returnAnimator = ObjectAnimator.ofFloat(
            container, "translationX", 0f
        ).apply {
            this.duration = 1
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                returnAnimator.start()
                // Clearing runs 20 ms after the shake ends. It restores the normal background and
                // puts focus back on the first field.
                container.postDelayed({
                    clearCode()
                }, 20)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        editTexts.forEach {
            it.background=resources.getDrawable(R.drawable.view_phone_code_bg_err)
        }
        animator.start()
        CommonClickUtils.vibrate(500)

    }

    fun stopCountDown() {
        if (counting) {
            // countDownTimer is lateinit and is assigned only in startCountDown, so the counting
            // check keeps this line from reading it before assignment.
            countDownTimer.cancel()
            counting = false
        }
    }

    fun disableInput() {
        // Stopping the countdown here means a disabled view sends no further ticks to the
        // listener.
        stopCountDown()
        editTexts.forEach {
            it.isEnabled = false
        }
    }

    fun bindEditTexts(view: View): List<EditText> {
        val edit1 = view.findViewById<DelEditText>(R.id.code_1)
        val edit2 = view.findViewById<DelEditText>(R.id.code_2)
        val edit3 = view.findViewById<DelEditText>(R.id.code_3)
        val edit4 = view.findViewById<DelEditText>(R.id.code_4)
        val edit5 = view.findViewById<DelEditText>(R.id.code_5)
        val edit6 = view.findViewById<DelEditText>(R.id.code_6)
        val editTextList = listOf(edit1, edit2, edit3, edit4, edit5, edit6)
        editTextList.forEachIndexed { index, item ->
            DelEditTextHelper.setup(item)
            //长按事件
            item.setOnLongClickListener {
                return@setOnLongClickListener true
            }

            //监听删除事件
            if (index > 0) {
                // Delete key on fields 2 to 6. The last field clears itself if it holds a digit.
                // Otherwise the previous field is cleared and takes focus, so backspace walks left
                // one digit at a time.
                item.setDelKeyEventListener {
                    if (index == editTextList.lastIndex) {
                        if (item.text.isNotEmpty()) {
                            editTextList[index].setText("")
                            return@setDelKeyEventListener
                        }
                    }
                    editTextList[index - 1].setText("")
                    val editText = editTextList[index - 1]
                    setFocusedEditText(editText, editTextList)//焦点切换到前一个输入框
                }
            }

            // Fields 2 through 5 move focus forward once they receive a character. The first and
            // last fields have their own watchers below.
            if (index in 1 until editTextList.size - 1) {
                TextWatchers.afterTextChanged(item) {
                    if (it.isNotEmpty()) {
                        setFocusedEditText(
                            editTextList[index + 1],
                            editTextList
                        )
                    }
                }
            }
        }

        // 第一个输入框收到完整 6 位验证码时逐位填入
        TextWatchers.afterTextChanged(edit1) {
            if (it.isNotEmpty()) {
                // For length 6 the field is emptied first, and that empty re-fire is ignored; then
                // typeCode refills all six fields. Any other length, for example "123", is cut to
                // its first character. That fires this watcher again with length 1, which moves
                // focus on.
                if (it.length == 1) {
                    setFocusedEditText(edit2, editTextList)
                } else if (it.length == 6) {
                    edit1.setText("")
                    typeCode(it)

                } else {
                    edit1.setText(it[0].toString())
                }
            }
        }

        TextWatchers.afterTextChanged(edit6) {
            // Passes whether the last field holds one character along with the full code, so the
            // listener sees both completion and the deletion of the last digit.
            listener?.onCodeInput(it.length == 1, code)
        }
        setFocusedEditText(edit1, editTextList)
        return editTextList

    }

    fun typeCode(code: String) {
        // The delays run on a background dispatcher, while each setText switches to the main
        // thread. Every write fires the field watchers above, so focus follows the typed digits
        // and the final write notifies the listener. Each character index goes straight into
        // editTexts, which holds six fields.
        CoroutineScope(Dispatchers.Default).launch {
            //逐个填入字符，每个间隔 150ms
            code.forEachIndexed { index, item ->
                withContext(Dispatchers.Main) {
                    val text = item.toString()
                    editTexts[index].apply {
                        this.setText(text)
                        this.setSelection(text.length)
                    }

                }
                delay(150)

            }
        }
    }

    fun startCountDown() {
        if (counting) {
            return
        }
        counting = true
        // 59-second timer that ticks every second. onTick adds 1 to the truncated seconds, so
        // 58,400 ms remaining is reported as 59.
        countDownTimer = object : CountDownTimer(59 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val s = millisUntilFinished / 1000
                listener?.onCountDownTick(s + 1)
            }

            override fun onFinish() {

                listener?.onCountDownFinish()
                // Resetting counting on finish lets startCountDown run again.
                counting = false
            }
        }.start()
    }

    fun clearCode() {
        editTexts.forEach {
            it.setText("")
            it.background=resources.getDrawable(R.drawable.view_phone_code_bg)
        }
        setFocusedEditText(editTexts.get(0), editTexts)
    }

    fun setFocusedEditText(et: EditText?, ets: List<EditText>?) {
        ets?.forEach {
            it.apply {
                // Only the target field is focusable and clickable, so the user cannot tap into
                // another field. A null target leaves every field unfocusable.
                isFocusable = it == et
                isFocusableInTouchMode = it == et
                isClickable = it == et
            }

        }
        et?.requestFocus()
    }

    private fun showKeyboardOnFirst() {
        KeyboardUtils2.showSoftInput(editTexts.get(0))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The keyboard request is posted to run 100 ms after attach rather than immediately.
        postDelayed({
            showKeyboardOnFirst()
        }, 100)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stopping the timer on detach keeps ticks from reaching the listener after the view
        // leaves the window.
        stopCountDown()
    }


}
