/*
 * Vertical list of tappable suggested questions. setQuestions clears the old rows, adds one styled
 * TextView per question and stores the listener. A tap reports the question text and its position
 * back through that listener.
 */
package com.ixvatia.wanyu.ui.chat.rv.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.b0_2
import com.ixvatia.common.utils.DrawableUtils
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.utils.markdown.YMarkwon

class SuggestedQuestionLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var listener: SuggestedQuestionListener? = null

    init {
        this.orientation = LinearLayout.VERTICAL
    }


    /**
     * 添加问题
     */
    private fun addQuestionView(question: String, index: Int) {
        // The displayed text goes through YMarkwon.markwon.m, while clicks still report the raw
        // question string.
        TextView(this.context).apply {
            this.text = YMarkwon.markwon.m(question)
            // The background switches between the normal and pressed drawables, giving each row
            // touch feedback.
            background = DrawableUtils.createSelector(
                context,
                R.drawable.bot_chat_loading_and_sq_bg,
                R.drawable.bot_chat_loading_and_sq_bg_pressed
            )
            //top bottom
            val verticalPadding = b0_2.w(10f)
            //left right
            val HorizontalPadding = b0_2.w(12f)
            setPadding(HorizontalPadding, verticalPadding, HorizontalPadding, verticalPadding)
            textSize = 14f
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(resources.getColor(com.ixvatia.common.R.color.black))
        }.apply {
            val params = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Spacing goes only between rows: the first row gets none, and each later row gets
                // a top margin, or a start margin if the orientation was changed to horizontal
                // after init.
                if (this@SuggestedQuestionLayout.orientation == HORIZONTAL) {
                    // 横着的时候，不是第一个元素的时候才需要设置margin
                    if (index != 0) {
                        marginStart = b0_2.w(10f)
                    }
                } else {
                    // 竖着排列，不是第一个元素的时候才需要设置margin
                    if (index != 0) {
                        topMargin = b0_2.w(10f)
                    }
                }
            }
            // The lambda reads the listener field at click time, so setting it after the rows are
            // built in setQuestions still takes effect.
            setOnClickListener {
                listener?.onQuestionClick(SuggestedQuestionItem(question, index))
            }
            this@SuggestedQuestionLayout.addView(this, params)
        }
    }

    /**
     * 设置问题列表
     */
    fun setQuestions(
        questions: List<String>?,
        listener: SuggestedQuestionListener?
    ) {
        this.removeAllViews()
        // A null list leaves the layout empty, and the listener is still replaced.
        questions?.forEachIndexed { index, question ->
            addQuestionView(question, index)
        }
        this.listener = listener
    }

    interface SuggestedQuestionListener {
        fun onQuestionClick(question: SuggestedQuestionItem)
    }

    /**
     * 返回item
     */
    class SuggestedQuestionItem(val question: String, val index: Int)

}
