/*
 * Base RecyclerView holder for Markwon-rendered answer text that opens an action popup on long
 * press and a text-selection popup over the same TextView. bindListeners records each touch point
 * and turns a long click into a SelectPopup shown at that point, after checking the menu and
 * select flags of the callback found on an ancestor AItemMdRV. At most one popup is held: every
 * show path hides the previous one first, and every menu action hides it before calling the
 * callback. The selection listeners store the chosen text, and the long-press popup also stores
 * its start and end offsets, which the forward action reads. Event bus messages can dismiss the
 * popup, immediately or after a delay, or reset its TTS item.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import bus.Event
import bus.EventBusHelper
import com.blankj.utilcode.util.ColorUtils
import com.ixvatia.chat.ui.chat.ChatAnswerMdItemCallback
import com.ixvatia.common.R
import com.ixvatia.view.selectV2.SelectPopup
import org.greenrobot.eventbus.Subscribe
import io.noties.markwon.recycler.MarkwonAdapter
import org.greenrobot.eventbus.ThreadMode
import chatspan.RefLinkSpan

abstract class AItemMdHolder(
    itemView: View
) : MarkwonAdapter.Holder(itemView) {

    companion object {
        /**
         * Delay used when a dismissAllPopDelayed event arrives.
         */
        const val DISMISS_DELAY_MS = 100L
    }

    // 菜单项类型：TYPE_COPY 为复制，TYPE_SELECT_TEXT 为选择文本
    object Constants {
        const val TYPE_COPY = 1
        const val TYPE_SELECT_TEXT = 2
    }

    /**
     * The popup currently shown, or null; shared by the long-press menu and the selection view.
     */
    private var popup: SelectPopup? = null
    /**
     * Last touch position in TextView-local pixels, stored by the touch listener before the long
     * click fires and used as the popup anchor.
     */
    private var touchX = 0
    private var touchY = 0
    private var selectedText: String? = null
    /**
     * Start and end offsets of the last selection made in the long-press popup; they keep their
     * values until the next selection.
     */
    private var prefixEnd: Int? = null
    private var suffixStart: Int? = null
    /**
     * A single Runnable instance so that removeCallbacks can find and cancel a pending delayed
     * dismiss.
     */
    private val dismissRunnable = Runnable { hidePopup() }

    /**
     * 供子类重写，定制长按后显示的菜单项（复制/选择文本）。
     * 返回 null 表示使用默认菜单，否则按列表中的类型依次添加菜单项。
     */
    open val selectMenuItems: List<Int>? get() = null

    /**
     * 供子类重写，定制选中文本后显示的菜单项。返回 null 表示使用默认菜单。
     */
    open val copyMenuItems: List<Int>? get() = null

    /**
     * Gives the icon, string resource and colour for the TTS item: playing selects the off icon,
     * the in-progress text and the highlight colour, otherwise the default icon and white.
     */
    fun buildTtsState(playing: Boolean): Triple<Int, Int, Int> {
        val icon = if (playing) R.drawable.icon_chat_pop_tts_off else R.drawable.icon_chat_pop_tts_default
        val text = if (playing) R.string.select_text_pop_tts_ing else R.string.select_text_pop_tts
        val color = if (playing) ColorUtils.getColor(R.color.color_AC9FFF) else ColorUtils.getColor(R.color.white)
        return Triple(icon, text, color)
    }

    /**
     * When no callback is found the checks are skipped and the selection view opens anyway.
     */
    fun showSelectTextIfEnabled(position: Int, tv: TextView, value: String) {
        getChatCallback()?.let {
            if (!it.isMenuEnabled(position)) return
            if (!it.isSelectEnabled(position)) return
        }
        showSelectTextHelper(tv, value = value, position)
    }

    private fun storeTouchPoint(view: View, event: MotionEvent): Boolean {
        touchX = event.x.toInt()
        touchY = event.y.toInt()
        // Returning false leaves the event unconsumed, so long-click detection and normal touch
        // handling still run.
        return false
    }

    private fun handleLongClick(position: Int, view: View): Boolean {
        getChatCallback()?.let {
            if (!it.isMenuEnabled(position)) return false
            if (!it.isSelectEnabled(position)) return false
        }

        // The long press is reported before the popup is built, so it is counted even if showing
        // fails.
        getChatCallback()?.getAnalyticsHelper()?.reportLongPress(getChatCallback()?.getChatItem(position))

        // The popup's show result becomes the long-click result, so the click is consumed only
        // when the menu appears.
        return showMenuAtTouch(view as TextView, position)
    }

    /**
     * Walks up the parent chain because the holder only knows its itemView; returns null once the
     * view is detached, which turns every callback call into a no-op.
     */
    private fun getChatCallback(): ChatAnswerMdItemCallback? {
        // 通过 parent 查找 AItemMdRV
        var currentView: View? = itemView.parent as? View
        while (currentView != null) {
            if (currentView is AItemMdRV) {
                return currentView.mChatAnswerMdItemCallback
            }
            currentView = currentView.parent as? View
        }
        return null
    }

    /**
     * Runs on the main thread because it touches views; events are ignored while no popup is
     * showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSelector(event: Event) {
        if (popup == null) return
        val type = event.type
        if (TextUtils.isEmpty(type)) return
        when (type) {
            "dismissAllPop" -> hidePopup()
            "ttsStateStop" -> {
                // Returns the TTS item to its not-playing look.
                popup?.updateTtsState(buildTtsState(playing = false))
            }
            "dismissAllPopDelayed" -> postDismissDelayed(DISMISS_DELAY_MS)
        }
    }

    /**
     * Removing first keeps at most one pending dismiss, so repeated events restart the timer
     * instead of stacking.
     */
    private fun postDismissDelayed(@Suppress("SameParameterValue") delay: Long) {
        itemView.removeCallbacks(dismissRunnable)
        itemView.postDelayed(dismissRunnable, delay)
    }

    /**
     * Called while the selection scrolls, so a pending delayed dismiss does not close the popup
     * mid-scroll.
     */
    private fun cancelDismissCallbacks() {
        itemView.removeCallbacks(dismissRunnable)
    }

    private fun hidePopup() {
        popup?.dismiss()
        popup = null
    }

    fun bindListeners(textView: TextView, position: Int) {
        // Both listeners capture the position passed in, so actions act on that item.
        textView.setOnTouchListener { view, event -> storeTouchPoint(view, event) }
        textView.setOnLongClickListener { view -> handleLongClick(position, view) }
        
        val context = textView.context
        // The registration check makes repeated calls register this holder only once.
        if (!EventBusHelper.getInstance().isRegistered(context, this)) {
            EventBusHelper.getInstance().register(context, this, Event::class.java)
        }
    }

    private fun showMenuAtTouch(tv: TextView, position: Int): Boolean {
        getChatCallback()?.let {
            if (!it.isSelectEnabled(position)) return false
        }
        hidePopup()
        popup = buildSelectMenu(tv, position)
        // Uses the point stored by the touch listener.
        return popup!!.showPopMenu(touchX, touchY)
    }

    private fun showSelectTextHelper(tv: TextView, value: String? = null, position: Int): Boolean {
        getChatCallback()?.let {
            if (!it.isSelectEnabled(position)) return false
        }
        hidePopup()
        popup = buildMenu(tv, position)
        // value is null when reached from the select-text menu item.
        return popup!!.showSelectView(touchX, touchY, value)
    }

    private fun onCopyText(textView: TextView, position: Int) {
        hidePopup()
        getChatCallback()?.copyText(position, textView, selectedText)
    }

    private fun onCopyPlain(textView: TextView, position: Int) {
        hidePopup()
        // Passes null instead of selectedText, unlike the other copy actions.
        getChatCallback()?.copyText(position, textView, null)
    }

    private fun onSelectText(textView: TextView, position: Int) {
        hidePopup()
        showSelectTextHelper(textView, position = position)
    }

    private fun onCopyChat(position: Int, tv: TextView) {
        hidePopup()
        getChatCallback()?.let {
            it.copyText(position, tv, selectedText)
            it.getAnalyticsHelper()?.reportCopy(it.getChatItem(position), getSelectedLength())
        }
    }

    /**
     * Sends the selection with the text before and after it. For text "abcdef" with selection
     * 2..4, prefix is "ab" and suffix "ef", each passed through stripSpanText.
     */
    private fun onForward(tv: TextView, position: Int) {
        hidePopup()
        val text = tv.text
        var prefix = ""
        // If an offset is outside the current text, subSequence throws and suffix becomes empty,
        // while a prefix already computed is kept.
        val suffix = try {
            prefix = prefixEnd?.let { end -> stripSpanText(text.subSequence(0, end)).toString() } ?: ""
            suffixStart?.let { start -> stripSpanText(text.subSequence(start, text.length)).toString() }
                ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        getChatCallback()?.let {
            it.forwardText(position, selectedText ?: "", prefix, suffix)
            it.getAnalyticsHelper()?.reportForward(it.getChatItem(position), getSelectedLength())
        }
    }

    private fun onChatMore(position: Int) {
        hidePopup()
        getChatCallback()?.let {
            it.chatMore(position, selectedText ?: "")
            it.getAnalyticsHelper()?.reportChatMore(it.getChatItem(position), getSelectedLength())
        }
    }

    /**
     * Does nothing when no text has been selected.
     */
    private fun onChatMoreText(position: Int) {
        hidePopup()
        selectedText?.let {
            getChatCallback()?.chatMore(position, it)
        }
    }

    private fun onCopyTextFallback(textView: TextView, position: Int) {
        hidePopup()
        getChatCallback()?.copyText(position, textView, selectedText)
    }

    private fun onScreenshot(position: Int) {
        hidePopup()
        getChatCallback()?.let {
            it.screenshot(position)
            it.getAnalyticsHelper()?.reportScreenshot(it.getChatItem(position), getSelectedLength())
        }
    }

    /**
     * Length of the stored selection, 0 when none.
     */
    private fun getSelectedLength(): Int {
        return selectedText?.length ?: 0
    }

    /**
     * Builds the selection-view popup with three columns; its listener keeps the raw selected text
     * without stripping spans or storing offsets.
     */
    private fun buildMenu(textView: TextView, position: Int): SelectPopup {
        val builder = SelectPopup.Builder(textView)
            .setCursorHandleColor(ColorUtils.getColor(R.color.selected_cursor_handle_color_bg))
            .setCursorHandleSize(22f)
            .setSelectedColor(ColorUtils.getColor(R.color.selected_color_bg))
            .setPopSpanCount(3)
            .setScrollShow(false)
            .setSelectAll(false)
            .setMagnifierShow(true)
            .setPopOffset(2)
            .setPopDelay(100)
        // Reads copyMenuItems, not the selectMenuItems property; only TYPE_COPY is recognised and
        // other values add nothing.
        val selectMenuItems = copyMenuItems

        if (selectMenuItems != null) {
            // 子类定制菜单项
            for (type in selectMenuItems) {
                when (type) {
                    Constants.TYPE_COPY -> builder.addItem(R.drawable.icon_chat_pop_copy, R.string.select_text_pop_copy) { onCopyText(textView, position) }
                }
            }
        } else {
            // 默认菜单：chat、复制
            builder.addItem(R.drawable.icon_chat_pop_search, R.string.select_text_pop_chat_more) { onChatMoreText(position) }
                .addItem(R.drawable.icon_chat_pop_copy, R.string.select_text_pop_copy) { onCopyTextFallback(textView, position) }
        }

        val popup = builder
            .setPopMargin(4)
            .setPopStyle(R.drawable.chat_pop_menu_bg, 0)
            .setPopParent(getChatCallback()?.getPopupContainer())
            .build()
        popup.setSelectListener(object : SelectPopup.SelectListener {
            override fun onTextSelected(text: CharSequence?, start: Int, end: Int) {
                selectedText = text?.toString()
            }

            override fun onScrolling() = cancelDismissCallbacks()

            override fun onDismiss() = Unit

            override fun onReset() = Unit

            override fun onDismissCustomPop() = Unit

            override fun onClickUrl(range: String?) = Unit

            override fun onLongClick(view: View?) = Unit

            override fun onClick(view: View?, text: CharSequence?) = Unit

            override fun onSelectAllShowCustomPop() = Unit
        })
        return popup
    }

    /**
     * Builds the long-press popup with two columns and RefLinkSpan ignored during selection. The
     * default order is copy, forward, chat more, screenshot; with forwarding disabled only three
     * items appear.
     */
    private fun buildSelectMenu(textView: TextView, position: Int): SelectPopup {
        val builder = SelectPopup.Builder(textView)
            .setCursorHandleColor(ColorUtils.getColor(R.color.selected_cursor_handle_color_bg))
            .setCursorHandleSize(22f)
            .setSelectedColor(ColorUtils.getColor(R.color.selected_color_bg))
            .setPopSpanCount(2)
            .setScrollShow(false)
            .setSelectAll(false)
            .setMagnifierShow(true)
            .setPopOffset(2)
            .setPopDelay(100)
            .setIgnoreSpanClass(RefLinkSpan::class.java)

        // TYPE_COPY copies with no selection and TYPE_SELECT_TEXT switches to the selection view;
        // unknown values are skipped.
        val menuItems = selectMenuItems
        if (menuItems != null) {
            for (type in menuItems) {
                when (type) {
                    Constants.TYPE_COPY -> {
                        builder.addItem(R.drawable.icon_chat_pop_copy, R.string.select_text_pop_copy_chat) { onCopyPlain(textView, position) }
                    }
                    Constants.TYPE_SELECT_TEXT -> {
                        builder.addItem(R.drawable.icon_chat_pop_select_text, R.string.select_text_pop_select_text) { onSelectText(textView, position) }
                    }
                }
            }
        } else {
            builder
                .addItem(R.drawable.icon_chat_pop_copy, R.string.select_text_pop_copy_chat) { onCopyChat(position, textView) }
            
            // 回调禁用转发时不显示转发按钮
            if (getChatCallback()?.isForwardDisabled() != true) {
                builder
                    .addItem(R.drawable.icon_chat_pop_share, R.string.select_text_pop_forward) { onForward(textView, position) }
            }
            
            builder
                .addItem(R.drawable.icon_chat_pop_search, R.string.select_text_pop_chat_more) { onChatMore(position) }
                .addItem(R.drawable.icon_chat_pop_screenshot, R.string.select_text_pop_screenshot) { onScreenshot(position) }
        }

        return buildSelectMenu0(builder)
    }

    private fun buildSelectMenu0(builder: SelectPopup.Builder): SelectPopup {
        val finalBuilder = builder
            .setPopMargin(4)
            .setPopStyle(R.drawable.chat_pop_menu_bg, com.ixvatia.view.R.drawable.select_text_ic_arrow)
        finalBuilder.setPopParent(getChatCallback()?.getPopupContainer())
        val popup = builder.build()
        popup.setSelectListener(object : SelectPopup.SelectListener {
            override fun onTextSelected(text: CharSequence?, start: Int, end: Int) {
                // The offsets index the TextView text and are later used by onForward to slice it.
                selectedText = stripSpanText(text).toString()
                prefixEnd = start
                suffixStart = end
            }

            override fun onScrolling() = cancelDismissCallbacks()

            override fun onDismiss() = Unit

            override fun onReset() = Unit

            override fun onDismissCustomPop() = Unit

            override fun onClickUrl(range: String?) = Unit

            override fun onLongClick(view: View?) = Unit

            override fun onClick(view: View?, text: CharSequence?) = Unit

            override fun onSelectAllShowCustomPop() = Unit
        })
        return popup
    }

    // 去掉被 RefLinkSpan 覆盖的字符，再合并多余空行
    private fun stripSpanText(selectedText: CharSequence?): CharSequence {
        // Null input yields an empty string.
        if (selectedText == null) return ""
        var text: CharSequence = ""
        try {
            val spannable = SpannableStringBuilder(selectedText)
            val spans = spannable.getSpans(0, spannable.length, RefLinkSpan::class.java)
            val result = SpannableStringBuilder()
            // text points at the partial result before the loop, so an exception still returns the
            // characters copied so far.
            text = result
            // Checks each character against every span, so cost is length times span count. With
            // one span over 4..7 in a ten-character text, characters 0..3 and 7..9 are kept;
            // appending single characters drops all spans from the result.
            for (i in 0 until spannable.length) {
                val shouldRemove = spans.any { span ->
                    val start = spannable.getSpanStart(span)
                    val end = spannable.getSpanEnd(span)
                    i >= start && i < end
                }
                if (!shouldRemove) {
                    result.append(spannable[i])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return collapseBlankLines(text)
    }

    /**
     * The first pattern turns three or more newlines, with any whitespace between them, into one;
     * the second turns any remaining run of newlines into one. So "a\n\nb" and "a\n \n\nb" both
     * become "a\nb", and no blank line survives. On exception the input is returned unchanged.
     */
    private fun collapseBlankLines(text: CharSequence): CharSequence {
        return try {
            text.toString()
                .replace(Regex("\n\\s*\n\\s*\n"), "\n")
                .replace(Regex("\n{2,}"), "\n")
        } catch (e: Exception) {
            e.printStackTrace()
            text
        }
    }
}
