/*
 * Base view holder for markdown chat-answer items that shows one of two SelectTextPop menus at the
 * last touch point. bindTextListeners records touch coordinates on the TextView, opens the full
 * action menu from createLikePop on long press, and registers the holder with b_2 for EventMessage
 * delivery to handleSelector. Only one pop is held in selectTextPop at a time, and both show paths
 * destroy the old one first. Each menu action dismisses the pop and then forwards to the
 * ChatAnswerMdItemCallback of the enclosing AItemMdRV. Text chosen in the selection pop is kept in
 * selectedText for the copy and more actions.
 */
package com.ixvatia.wanyu.ui.chat.rv.adapter.answer

import android.graphics.Color
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ClipboardUtils
import com.ixvatia.common.R
import com.ixvatia.view.selectV2.SelectTextPop
import com.ixvatia.wanyu.ui.chat.ChatAnswerMdItemCallback
import io.noties.markwon.recycler.MarkwonAdapter
import jh.EventMessage
import jh.b_2
import org.greenrobot.eventbus.ThreadMode
import to.m_2
import toast.showToast

/**
 * Subclasses must call bindTextListeners once their TextView is known; until then the long-press
 * menu is not attached and the touch point stays at 0,0.
 */
abstract class AItemMdHolder(itemView: View) : MarkwonAdapter.Holder(itemView){
    /**
     * Null when no pop is open. A new pop is built on every show, so the like, dislike and TTS
     * icons match the callback state at that moment.
     */
    private var selectTextPop: SelectTextPop? = null
    /**
     * Last touch position in the TextView's own coordinates (MotionEvent x/y truncated to Int),
     * used as the anchor for both showMenu and showSelection.
     */
    private var touchX = 0
    private var touchY = 0
    /**
     * Set only by onTextSelected and kept across dismissals; stays null until the first selection
     * is reported.
     */
    private var selectedText: String? = null
    /**
     * Kept as a single instance so removeCallbacks can find and cancel a pending dismissal.
     */
    private val dismissRunnable = Runnable {
        dismissPop()
    }

    fun copy(textView: TextView, text: String? = null) {
        // When no text is passed, the TextView's whole text is copied; a non-null empty string is
        // copied as given.
        val target = text ?: textView.text
        ClipboardUtils.copyText(target)
        textView.context.showToast(com.ixvatia.wanyu.R.string.common_copied)
    }

    protected fun dismissPop() {
        // Nulling after destroy lets handleSelector and later show calls see that no pop is open.
        selectTextPop?.destroy()
        selectTextPop = null
    }

    protected fun dismissDelayed(delayMs: Long) {
        // Removing first restarts the delay, so repeated calls within DISMISS_DELAY_MS push the
        // dismissal back instead of queuing several.
        itemView.removeCallbacks(dismissRunnable)
        itemView.postDelayed(dismissRunnable, delayMs)
    }

    protected fun cancelDismiss() {
        itemView.removeCallbacks(dismissRunnable)
    }

    protected fun createLikePop(textView: TextView): SelectTextPop {
        // Full action menu with eight items laid out four per row. A missing callback selects the
        // inactive like and dislike icons and the default TTS icon; while TTS is on, the TTS-off
        // icon is shown.
        val pop = SelectTextPop.Builder(textView)
            .setCursorHandleColor(Color.parseColor("#7B76FF"))
            .setCursorHandleSize(22f)
            .setSelectedColor(Color.parseColor("#338580FF"))
            .setPopSpanCount(4)
            .setScrollShow(false)
            .setSelectAll(false)
            .setMagnifierShow(true)
            .setPopStyle(1)
            .setPopDelay(100)
            .addItem(
                if (getChatCallback()?.isLiked() == true) {
                    R.drawable.icon_chat_pop_like_active
                } else {
                    R.drawable.icon_chat_pop_like
                },
                R.string.select_text_pop_like,
            ) { onLikeClick() }
            .addItem(
                if (getChatCallback()?.isDisliked() == true) {
                    R.drawable.icon_chat_pop_dislike_active
                } else {
                    R.drawable.icon_chat_pop_dislike
                },
                R.string.select_text_pop_dislike
            ) { onDislikeClick() }
            .addItem(R.drawable.icon_chat_pop_select_text, R.string.select_text_pop_select_text) {
                onSelectTextClick(textView)
            }
            .addItem(R.drawable.icon_chat_pop_copy, R.string.select_text_pop_copy_chat) {
                onCopyChatClick(textView)
            }
            .addItem(
                if (getChatCallback()?.isTtsOn() == true) {
                    R.drawable.icon_chat_pop_tts_off
                } else {
                    R.drawable.icon_chat_pop_tts_default
                },
                R.string.select_text_pop_tts
            ) { onTtsClick() }
            .addItem(R.drawable.icon_chat_pop_share, R.string.select_text_pop_share) { onShareClick() }
            .addItem(R.drawable.icon_chat_pop_report, R.string.select_text_pop_report) { onReportClick() }
            .addItem(R.drawable.icon_chat_pop_delete, R.string.select_text_pop_delete) { onDeleteClick() }
            .setPopMargin(4)
            .setPopBackground(R.drawable.chat_pop_menu_bg, 0)
            .setPopTheme(getChatCallback()?.getPopTheme())
            .build()

        // Only onScrolling and onTextSelected act; the other callbacks are no-ops.
        pop.setSelectListener(object : SelectTextPop.SelectTextPopListener {
            override fun onReset() {}
            override fun onSelectAll() {}
            override fun onClickUrl(text: String?) {}
            override fun onClick(anchor: View?, selectedText: CharSequence?) {}
            override fun onDismissCustomPop() {}
            override fun onScrolling() {
                // keep the pop open while the user is interacting with it
                cancelDismiss()
            }

            override fun onTextSelected(selectedText: CharSequence?) {
                // The qualified this is needed because the parameter shadows the holder's field of
                // the same name.
                this@AItemMdHolder.selectedText = selectedText?.toString()
            }

            override fun onDismiss() {}
            override fun onLongClick(view: View?) {}
        })

        return pop
    }

    protected fun createCopyPop(textView: TextView): SelectTextPop {
        // Selection pop with two items, both acting on selectedText rather than the whole text.
        val pop = SelectTextPop.Builder(textView)
            .setCursorHandleColor(Color.parseColor("#7B76FF"))
            .setCursorHandleSize(22f)
            .setSelectedColor(Color.parseColor("#338580FF"))
            .setPopSpanCount(3)
            .setScrollShow(false)
            .setSelectAll(false)
            .setMagnifierShow(true)
            .setPopStyle(2)
            .setPopDelay(100)
            .addItem(R.drawable.icon_chat_pop_search, R.string.select_text_pop_chat_more) {
                onMoreClick()
            }
            .addItem(R.drawable.icon_chat_pop_copy, R.string.select_text_pop_copy) {
                onCopyClick(textView)
            }
            .setPopMargin(4)
            .setPopBackground(R.drawable.chat_pop_menu_bg, 0)
            .setPopTheme(getChatCallback()?.getPopTheme())
            .build()

        pop.setSelectListener(object : SelectTextPop.SelectTextPopListener {
            override fun onReset() {}
            override fun onSelectAll() {}
            override fun onClickUrl(text: String?) {}
            override fun onClick(anchor: View?, selectedText: CharSequence?) {}
            override fun onDismissCustomPop() {}
            override fun onScrolling() {
                // keep the pop open while the user is interacting with it
                cancelDismiss()
            }

            override fun onTextSelected(selectedText: CharSequence?) {
                this@AItemMdHolder.selectedText = selectedText?.toString()
            }

            override fun onDismiss() {}
            override fun onLongClick(view: View?) {}
        })

        return pop
    }

    fun bindTextListeners(textView: TextView) {
        // recordTouch returns false, leaving the event unconsumed so the long press and text
        // handling still run.
        textView.setOnTouchListener { _, event -> recordTouch(event) }
        textView.setOnLongClickListener { showLikePopFromTouch(textView) }
        // The guard keeps a rebound, recycled holder from calling register a second time.
        if (!b_2.getInstance().isRegistered(this)) {
            b_2.getInstance().register(this, EventMessage::class.java)
        }
    }

    protected fun showLikePopFromTouch(textView: TextView): Boolean {
        // Only an explicit false blocks the pop; a null callback still allows it. The Boolean
        // returned here becomes the long-click listener's consumed flag.
        if (getChatCallback()?.canShowPop() == false) return false
        // Destroying any existing pop first keeps at most one pop per holder.
        dismissPop()
        selectTextPop = createLikePop(textView)
        return selectTextPop!!.showMenu(touchX, touchY)
    }

    protected fun showSelectTextHelper(textView: TextView, text: String? = null): Boolean {
        if (getChatCallback()?.canShowPop() == false) return false
        dismissPop()
        selectTextPop = createCopyPop(textView)
        return selectTextPop!!.showSelection(touchX, touchY, text)
    }

    // remembers the last touch point so the pop can be shown there
    private fun recordTouch(event: MotionEvent): Boolean {
        touchX = event.x.toInt()
        touchY = event.y.toInt()
        return false
    }

    /**
     * Forwards selectedText to showSelection at the stored touch point; the Boolean result is
     * discarded.
     */
    override fun c(textView: TextView, selectedText: String) {
        showSelectTextHelper(textView, selectedText)
    }

    // walks up the view tree to the enclosing AItemMdRV
    protected fun getChatCallback(): ChatAnswerMdItemCallback? {
        // Follows parent links upward from the item's parent until a non-View parent ends the
        // sequence. Returns null for a detached holder or one outside any AItemMdRV, and repeats
        // the walk on every call.
        val recycler = generateSequence(itemView.parent as? View) { it.parent as? View }
            .firstOrNull { it is AItemMdRV }
        return (recycler as? AItemMdRV)?.mChatAnswerMdItemCallback
    }

    /**
     * ThreadMode.MAIN is requested because the handler destroys view-bound pops.
     */
    @m_2(threadMode = ThreadMode.MAIN)
    fun handleSelector(eventMessage: EventMessage) {
        // A holder with no open pop ignores every action.
        if (selectTextPop == null) return
        val action = eventMessage.action
        if (TextUtils.isEmpty(action)) return
        // Any other action string is ignored. The delayed variant can still be cancelled by
        // onScrolling through cancelDismiss.
        when (action) {
            "dismissAllPop" -> dismissPop()
            "dismissAllPopDelayed" -> dismissDelayed(DISMISS_DELAY_MS)
        }
    }

    protected fun onLikeClick() {
        dismissPop()
        // true marks a like; onDislikeClick passes false.
        getChatCallback()?.onFeedback(true)
    }

    protected fun onDislikeClick() {
        dismissPop()
        getChatCallback()?.onFeedback(false)
    }

    protected fun onSelectTextClick(textView: TextView) {
        dismissPop()
        // Replaces the action menu with the selection pop at the same stored touch point, with no
        // preset text.
        showSelectTextHelper(textView)
    }

    protected fun onCopyChatClick(textView: TextView) {
        dismissPop()
        // No text argument, so the whole answer text is copied.
        copy(textView)
    }

    protected fun onTtsClick() {
        dismissPop()
        getChatCallback()?.onTts()
    }

    protected fun onShareClick() {
        dismissPop()
        getChatCallback()?.onShare()
    }

    protected fun onReportClick() {
        dismissPop()
        getChatCallback()?.onReport()
    }

    protected fun onDeleteClick() {
        dismissPop()
        getChatCallback()?.onDelete()
    }

    protected fun onMoreClick() {
        dismissPop()
        // If nothing has ever been selected, the call only dismisses the pop.
        selectedText?.let { getChatCallback()?.onMore(it) }
    }

    protected fun onCopyClick(textView: TextView) {
        dismissPop()
        // A null selectedText makes copy fall back to the full TextView text.
        copy(textView, selectedText)
    }

    companion object {
        /**
         * Delay in milliseconds applied to the dismissAllPopDelayed action.
         */
        const val DISMISS_DELAY_MS = 100L
    }
}
