/*
 * Shows a bottom sheet where the user picks a reason tag, types a description, or both, and then
 * hands the result to a SubmitCallback. show() builds the XPopup. onCreate chooses the tag list by
 * FeedbackType and fills the FeedbackFlexboxLayout. The tag listener and the text watcher both
 * re-evaluate the same rule, so the submit button is enabled while a tag is selected or the text
 * is not blank.
 */
package com.ixvatia.common.view.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.ixvatia.common.R
import com.ixvatia.view.pop.BottomPopView
import com.ixvatia.wanyu.data.Feedback
import com.ixvatia.wanyu.manager.FeatureManager
import com.lxj.xpopup.XPopup
import ext.onTextChanged

/**
 * 用户反馈底部弹窗
 */
@SuppressLint("ViewConstructor")
class FeedbackBottomDialog(
    context: Context,
    private val titleRes: Int,
    private val feedbackType: FeedbackType = FeedbackType.ChatReport,
    private val callback: SubmitCallback,
) : BottomPopView(context) {

    /**
     * Receives the selected tags and the raw description text. The tag layout keeps at most one
     * selection.
     */
    interface SubmitCallback {
        fun onSubmit(list: List<Feedback>, content: String)
    }

    companion object {

        fun show(
            context: Context,
            titleRes: Int,
            type: FeedbackType,
            callback: SubmitCallback
        ) {
            XPopup.Builder(context)
                .autoFocusEditText(false)
                .isDestroyOnDismiss(true)
                .navigationBarColor(context.resources.getColor(com.ixvatia.view.R.color.common_pop_bg_color_gray))
                .asCustom(FeedbackBottomDialog(context, titleRes, type, callback))
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val title = findViewById<TextView>(R.id.title)
        title.setText(titleRes)
        val flexboxLayout = findViewById<FeedbackFlexboxLayout>(R.id.flexboxLayout)
        val submitFeed = findViewById<Button>(R.id.submitFeed)
        val feedDes = findViewById<EditText>(R.id.feedDes)
        feedDes.isEnabled = false
        // The field stays disabled until the posted task runs after this setup, so it cannot take
        // focus while the sheet opens. This matches autoFocusEditText(false) in show().
        feedDes.post { feedDes.isEnabled = true }
        // ChatReport and any other type use the chat report list. A null list shows no tags.
        val list: List<Feedback>? = when (feedbackType) {
            FeedbackType.Dislike -> FeatureManager.getDislikeFeedbacks()
            FeedbackType.CardReport -> FeatureManager.getCardReportFeedbacks()
            else -> FeatureManager.getChatReportFeedbacks()
        }
        flexboxLayout.populateTags(list ?: emptyList()) {
            submitFeed.isEnabled =
                feedDes.text.isNotBlank() || it.isNotEmpty()
        }
        feedDes.onTextChanged {
            submitFeed.isEnabled =
                !it.isNullOrBlank() || flexboxLayout.selectItem.isNotEmpty()
        }
        submitFeed.setOnClickListener {
            // Passes the layout's live selection list, not a copy. With isDestroyOnDismiss(true)
            // the popup is destroyed after dismiss, and the keyboard is hidden afterwards.
            callback.onSubmit(flexboxLayout.selectItem, feedDes.text.toString())
            dismiss()
            KeyboardUtils.hideSoftInput(this)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.chat_feed_turn_sheet
    }

    override fun getBackgroundColorRes(): Int {
        return com.ixvatia.view.R.color.common_pop_bg_color_gray
    }
}
