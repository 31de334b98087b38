/*
 * Bottom sheet that collects feedback: a title, a choice of at most one tag from a list picked by
 * feedback type, and free text. The companion show builds the sheet and shows it. Once the content
 * is set up, selection changes and text changes both update the submit button, which is enabled
 * when the text is non-blank or a tag is selected. Submitting hands the current selection and text
 * to the caller's callback.
 */
package com.ixvatia.wanyu.ui.chat.rv.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.ixvatia.view.pop.BottomPopView
import com.ixvatia.wanyu.ChatIdUtils
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.Feedback
import popup.Popups
import utils.onTextChanged

@SuppressLint("ViewConstructor")
class FeedbackBottomDialog(
    context: Context,
    private val titleRes: Int,
    private val feedbackType: FeedbackType = FeedbackType.ChatReport,
    private val callback: FeedbackSubmitCallback
) : BottomPopView(context) {

    companion object {
        fun show(
            context: Context,
            titleRes: Int,
            feedbackType: FeedbackType,
            callback: FeedbackSubmitCallback
        ) {
            // A new sheet is created on each call and asked to be destroyed on dismiss, with the
            // gray pop background also used as the navigation bar color.
            Popups.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .navigationBarColor(context.resources.getColor(com.ixvatia.view.R.color.common_pop_bg_color_gray))
                .asCustom(
                    FeedbackBottomDialog(
                        context, titleRes, feedbackType, callback
                    )
                )
                .Q()
        }
    }

    /**
     * 初始化视图内容
     */
    override fun J() {
        super.J()
        // 设置标题
        val titleText = findViewById<TextView>(R.id.title)
        titleText.setText(titleRes)

        // 获取FlexboxLayout和提交按钮
        val flexboxLayout = findViewById<FeedbackFlexboxLayout>(R.id.flexboxLayout)
        val submitButton = findViewById<Button>(R.id.submitFeed)
        val feedDescription = findViewById<EditText>(R.id.feedDes)

        //先禁用输入法避免键盘直接弹出
        feedDescription.setEnabled(false)
        //异步启用输入法
        feedDescription.post {
            // Re-enabling inside post runs after the current message is handled, once the sheet's
            // views have been set up.
            feedDescription.setEnabled(true)
        }

        // 获取Feedback标签列表并填充FlexboxLayout
        val feedTags: List<Feedback>? = when (feedbackType) {
            // CardReport and Dislike have their own option lists, while ChatReport and any other
            // type use the chat options; a null list becomes empty, so the layout just shows no
            // tags.
            FeedbackType.CardReport -> ChatIdUtils.getInstance(context).cardFeedbackOptions
            FeedbackType.Dislike -> ChatIdUtils.getInstance(context).feedbacks
            else -> ChatIdUtils.getInstance(context).chatFeedbackOptions
        }

        // 检查是否有选中的元素，并更新按钮状态
        flexboxLayout.setItems(feedTags ?: emptyList()) { selectedItems ->
            // 回调中更新按钮状态
            updateSubmitState(submitButton, feedDescription, selectedItems)
        }

        // 监听输入框文本变化，更新按钮状态
        feedDescription.onTextChanged { text ->
            submitButton.isEnabled = text.isNotBlank() || flexboxLayout.selectItem.isNotEmpty()
        }

        // 设置提交按钮点击事件，调用外部回调
        submitButton.setOnClickListener {
            // The selection passed here is the layout's live list rather than a copy, so a
            // callback that keeps it will see later changes; the callback runs before r() and the
            // keyboard call.
            callback.onSubmit(flexboxLayout.selectItem, feedDescription.text.toString())
            r()
            KeyboardUtils.k(windowDecorView)
        }

    }

    /**
     * 更新提交按钮状态
     */
    private fun updateSubmitState(
        submitButton: Button,
        feedDescription: EditText,
        selectedItems: List<Feedback>
    ) {
        // Same rule as the text listener: with text "  " and no tag the button is disabled, and
        // one selected tag enables it.
        submitButton.isEnabled =
            feedDescription.text.isNotBlank() || selectedItems.isNotEmpty()
    }

    /**
     * 弹窗背景色
     */
    override fun X(): Int {
        return com.ixvatia.view.R.color.common_pop_bg_color_gray
    }

    override fun getImplLayoutId(): Int {
        return R.layout.chat_feed_turn_sheet
    }

    interface FeedbackSubmitCallback {
        fun onSubmit(selectedFeedback: List<Feedback>, feedAdvice: String)
    }
}
