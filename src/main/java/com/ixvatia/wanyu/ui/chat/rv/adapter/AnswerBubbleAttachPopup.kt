/*
 * Builds the popup of actions for one chat answer, with copy, dislike, retry, report and delete
 * rows whose taps go through per-action listener classes to an OnActionClickListener. J reads the
 * answer's current chat item once, so the dislike icon and whether retry is shown come from the
 * same snapshot. Retry is hidden for banned items, ice-breaking stream states, or answers whose
 * question came from ice-breaking. The companion show creates a new popup for each call and passes
 * it to the builder chain.
 */
package com.ixvatia.wanyu.ui.chat.rv.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.util.j_2
import com.ixvatia.common.extfun.visibleGone
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.bot.AnswerData
import com.ixvatia.wanyu.data.bot.BreakingStrategy
import com.ixvatia.wanyu.data.bot.ChatQuestionRefer

/**
 * clickListener is internal so the listener classes in this package can call back through the
 * popup they receive.
 */
class AnswerBubbleAttachPopup(
    context: Context,
    private val answerData: AnswerData,
    internal val clickListener: OnActionClickListener
) : BubbleAttachPopupView(context) {

    interface OnActionClickListener {
        fun onCopy()
        fun onDislike()
        fun onRetry()
        fun onReport()
        fun onDelete()
    }

    /**
     * super.J() runs first; after it, the rows are looked up and their listeners attached.
     */
    override fun J() {
        super.J()

        val chatItem = answerData.curChatItem()

        // 设置弹框圆角
        d0(j_2.p(context, 12.0f))
        // 设置背景色、弹框透明度
        c0(Color.parseColor("#D9000000"))
        // 设置箭头的宽
        b0(j_2.p(context, 12.0f))
        // 设置箭头的高
        Z(j_2.p(context, 8.0f))
        // 设置箭头圆角
        a0(j_2.p(context, 5.0f))

        // A null lookup means this id is not in the inflated layout, so the safe call leaves that
        // row without a listener.
        val layoutCopy = findViewById<LinearLayout>(R.id.layoutCopy)
        layoutCopy?.setOnClickListener(CopyClickListener(layoutCopy, this))

        val ivDislike = findViewById<ImageView>(R.id.ivDislike)
        // Only feedback 2 selects the active icon; every other value, including null, shows the
        // plain one.
        val bgDislike = if (chatItem.feedback == 2) {
            // 点踩反馈
            com.ixvatia.common.R.drawable.icon_chat_pop_dislike_active
        } else {
            com.ixvatia.common.R.drawable.icon_chat_pop_dislike
        }
        ivDislike?.setBackgroundResource(bgDislike)

        val layoutDislike = findViewById<LinearLayout>(R.id.layoutDislike)
        layoutDislike?.setOnClickListener(DislikeClickListener(layoutDislike, this))

        val layoutRetry = findViewById<LinearLayout>(R.id.layoutRetry)
        // toIntOrNull gives null for a non-numeric strategy value, so that comparison then matches
        // only a null sseState; a null selfQuestion makes the last check false.
        val invalidData = (chatItem.isBanned || chatItem.sseState == BreakingStrategy.iceBreaking.value.toIntOrNull())
                || answerData.selfQuestion?.curChatItem()?.refer4Question == ChatQuestionRefer.IceBreaking
        // The retry row gets the negated flag, yet its listener is attached whether or not it
        // shows.
        layoutRetry?.visibleGone(!invalidData)
        layoutRetry?.setOnClickListener(RetryClickListener(layoutRetry, this))

        val layoutReport = findViewById<LinearLayout>(R.id.layoutReport)
        layoutReport?.setOnClickListener(ReportClickListener(layoutReport, this))

        val layoutDelete = findViewById<LinearLayout>(R.id.layoutDelete)
        layoutDelete?.setOnClickListener(DeleteClickListener(layoutDelete, this))
    }

    /**
     * Every id looked up in J is expected to come from this layout.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.view_chat_answer_pop
    }

    companion object {
        /**
         * ct starts the builder chain, v goes to F, and the popup gets answerData and
         * clickListener unchanged.
         */
        fun show(
            ct: Context,
            v: View,
            answerData: AnswerData,
            clickListener: OnActionClickListener
        ) {
            zf.a_2.b_2(ct)
                .T(false)
                .f0(true)
                .a0(true)
                .F(v)
                .g0(true)
                .W(true)
                .T(false)
                .r(
                    AnswerBubbleAttachPopup(
                        ct,
                        answerData,
                        clickListener
                    )
                )
                .Q()
        }
    }

}
