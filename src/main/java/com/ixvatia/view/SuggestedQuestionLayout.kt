/*
 * Builds a vertical list of tappable suggested questions, one ImageTextView per item. setQuestions
 * clears the list and makes a view per item with its list index. It hands each view's icon holder
 * and icon string to an optional loader callback, then stores the click listener. Clicks report
 * the item and its index through whichever listener is stored at click time, and each view gets a
 * pressed/normal background plus spacing between items.
 */
package com.ixvatia.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import y00.ScreenAdapter

class SuggestedQuestionLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Only icon questions carry an icon string; text questions leave it null, and their view has
     * no ImageView, so the loader then receives null for both arguments.
     */
    sealed class SuggestedQuestionData(
        val text: String,
        val icon: String? = null
    ) {
        class TextSuggestedQuestion(text: String): SuggestedQuestionData(text)
        class IconSuggestedQuestion(text: String, icon: String, val data: Any?): SuggestedQuestionData(text, icon)
    }

    data class SuggestedQuestion(
        val sqData: SuggestedQuestionData,
        val index: Int
    )

    interface OnSuggestedQuestionClickListener {
        fun onQuestionClick(click: SuggestedQuestion)
    }

    init {
        orientation = VERTICAL
    }

    /**
     * Read when a click happens rather than when a view is built, so assigning it after the views
     * are created in setQuestions still takes effect.
     */
    private var listener: OnSuggestedQuestionClickListener? = null

    fun setQuestions(
        sqDataList: List<SuggestedQuestionData>?,
        chatFontSizeMultiple: Float,
        imageLoad: ((ImageView?, String?) -> Unit)? = null,
        listener: OnSuggestedQuestionClickListener?
    ) {
        removeAllViews()
        // A null list just leaves the layout empty.
        sqDataList?.forEachIndexed { index, item ->
            val view: ImageTextView = createQuestionView(item, index, chatFontSizeMultiple)
            imageLoad?.invoke(view.imageView, item.icon)
        }

        this.listener = listener
    }

    private fun createQuestionView(sqData: SuggestedQuestionData, index: Int, chatFontSizeMultiple: Float): ImageTextView {
        val view = ImageTextView(context).apply {
            background = createStateBackground(
                context,
                R.drawable.bot_chat_loading_and_sq_bg,
                R.drawable.bot_chat_loading_and_sq_bg_pressed
            )
            // setPadding 内边距：上下10 左右12
            val paddingH = ScreenAdapter.toScreenAdaptivePx(12f)
            val paddingV = ScreenAdapter.toScreenAdaptivePx(10f)
            setPadding(paddingH, paddingV, paddingH, paddingV)

            // Icon questions use showContent's default 18 unit icon, while others get text only;
            // font size scales with chatFontSizeMultiple, so 1.5 gives 21.
            if (sqData is SuggestedQuestionData.IconSuggestedQuestion) {
                showContent(
                    sqData.text,
                    14f * chatFontSizeMultiple,
                    androidx.core.content.ContextCompat.getColor(context, R.color.chat_loading_and_sq_text_color)
                )
            } else {
                showText(
                    textContent = sqData.text,
                    textViewSize = 14f * chatFontSizeMultiple,
                    textColor = androidx.core.content.ContextCompat.getColor(context, R.color.chat_loading_and_sq_text_color)
                )
            }
        }

        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // 堆叠间隔，（除第一个外）上间隔：10
        if (orientation == HORIZONTAL) {
            if (index != 0) {
                layoutParams.marginStart = ScreenAdapter.toScreenAdaptivePx(10f)
            }
        } else {
            // Every item after index 0 gets a 10 unit gap on the side facing the previous item:
            // the top when vertical, the start when horizontal.
            if (index != 0) {
                layoutParams.topMargin = ScreenAdapter.toScreenAdaptivePx(10f)
            }
        }

        view.setOnClickListener {
            listener?.onQuestionClick(SuggestedQuestion(sqData, index))
        }
        addView(view, layoutParams)
        return view
    }

    private fun createStateBackground(
        context: Context,
        @DrawableRes normalRes: Int,
        @DrawableRes pressedRes: Int
    ): StateListDrawable {

        // Order matters: StateListDrawable uses the first entry whose states match, so the pressed
        // entry must come before the empty catch-all state set.
        val stateListDrawable = StateListDrawable()

        // 获取两个 Drawable
        val normalDrawable: Drawable? = ContextCompat.getDrawable(context, normalRes)
        val pressedDrawable: Drawable? = ContextCompat.getDrawable(context, pressedRes)

        // 添加按压状态
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_pressed),
            pressedDrawable
        )

        // 添加默认状态（作为最后的 fallback）
        stateListDrawable.addState(
            IntArray(0), // 空数组表示默认状态
            normalDrawable
        )

        return stateListDrawable
    }

}
