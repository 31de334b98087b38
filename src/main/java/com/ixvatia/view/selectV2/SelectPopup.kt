/*
 * Highlights a range of a TextView and shows a grid of menu items at a point relative to that
 * view. Each select call sets the highlight span, tells the listener the selected text and opens a
 * new PopupWindow. Dismissing it, by an outside tap or through dismiss, removes the span and calls
 * onDismiss.
 */
package com.ixvatia.view.selectV2

import android.graphics.Color
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.view.R

/**
 * Text selection on a TextView with a menu of actions shown where the user pressed: the selected
 * range is highlighted and reported to the SelectListener; a menu item runs its action.
 */
class SelectPopup private constructor(private val b: Builder) {

    interface SelectListener {
        fun onTextSelected(text: CharSequence?, start: Int, end: Int)
        fun onScrolling()
        fun onDismiss()
        fun onReset()
        fun onDismissCustomPop()
        fun onClickUrl(range: String?)
        fun onLongClick(view: View?)
        fun onClick(view: View?, text: CharSequence?)
        fun onSelectAllShowCustomPop()
    }

    class Builder(val textView: TextView) {
        internal var selectedColor = Color.parseColor("#334B7BFF")
        internal var spanCount = 4
        internal var popOffset = 0
        internal var popBg = 0
        internal var popParent: ViewGroup? = null
        internal var ignoreSpan: Class<*>? = null
        /**
         * Each item holds an icon resource, the resolved label text and a colour that addItem sets
         * to -1. The same index in actions holds its click action, and the adapter's position
         * picks it.
         */
        internal val items = mutableListOf<Triple<Int, String, Int>>()
        internal val actions = mutableListOf<() -> Unit>()
        fun setCursorHandleColor(color: Int) = this
        fun setCursorHandleSize(size: Float) = this
        fun setSelectedColor(color: Int) = apply { selectedColor = color }
        fun setPopSpanCount(count: Int) = apply { spanCount = count }
        fun setScrollShow(show: Boolean) = this
        fun setSelectAll(all: Boolean) = this
        fun setMagnifierShow(show: Boolean) = this
        fun setPopOffset(offset: Int) = apply { popOffset = offset }
        fun setPopDelay(delay: Int) = this
        fun setPopMargin(margin: Int) = this
        fun setIgnoreSpanClass(cls: Class<*>) = apply { ignoreSpan = cls }
        fun setPopStyle(bgRes: Int, arrowRes: Int) = apply { popBg = bgRes }
        fun setPopParent(parent: ViewGroup?) = apply { popParent = parent }
        fun addItem(iconRes: Int, textRes: Int, action: () -> Unit) = apply {
            // The label is resolved now, so updateTtsState can later find the read-aloud item by
            // comparing this text.
            items.add(Triple(iconRes, textView.context.getString(textRes), -1))
            actions.add(action)
        }
        fun build() = SelectPopup(this)
    }

    private var listener: SelectListener? = null
    private var window: PopupWindow? = null
    /**
     * One span object is reused, so clear removes exactly the highlight this popup set.
     */
    private val highlight = BackgroundColorSpan(b.selectedColor)
    private val adapter = SelectTextPopAdapter(b.textView.context, b.items).apply {
        setOnItemClickListener(object : SelectTextPopAdapter.OnItemClickListener {
            override fun onItemSelected(position: Int) = b.actions[position]()
        })
    }

    fun setSelectListener(listener: SelectListener) {
        this.listener = listener
    }

    /** The menu for the whole text, at the pressed point. */
    fun showPopMenu(x: Int, y: Int): Boolean = select(0, b.textView.text.length, x, y)

    /** Selects value (the whole text when null or not found) and shows the menu at the pressed point. */
    fun showSelectView(x: Int, y: Int, value: String?): Boolean {
        val text = b.textView.text.toString()
        // For text "say hello" and value "hello", indexOf gives 4 and the range is 4 to 9. For a
        // value not in the text, the range is 0 to the text length.
        val start = value?.let { text.indexOf(it) }?.takeIf { it >= 0 } ?: 0
        return select(start, if (value != null && text.indexOf(value) >= 0) start + value.length else text.length, x, y)
    }

    private fun select(start: Int, end: Int, x: Int, y: Int): Boolean {
        val text = b.textView.text
        (text as? Spannable)?.setSpan(highlight, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        listener?.onTextSelected(text.subSequence(start, end), start, end)
        val context = b.textView.context
        val rv = RecyclerView(context).apply {
            // Columns are spanCount capped at the item count and never below one. Four columns
            // with 2 items give 2, and no items give 1, since GridLayoutManager rejects a span
            // count below one.
            layoutManager = GridLayoutManager(context, b.spanCount.coerceAtMost(b.items.size.coerceAtLeast(1)))
            adapter = this@SelectPopup.adapter
            if (b.popBg != 0) setBackgroundResource(b.popBg)
        }
        // The window is not focusable, so it does not take focus from the screen. Outside touches
        // dismiss it, and each dismissal reaches clear.
        window = PopupWindow(rv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
            isOutsideTouchable = true
            setOnDismissListener { clear() }
        }
        val loc = IntArray(2)
        b.textView.getLocationInWindow(loc)
        // x and y are relative to the TextView, so its window position is added and popOffset
        // shifts the menu down. A view at (0, 300), a press at (40, 20) and an offset of 10 show
        // the menu at (40, 330).
        window?.showAtLocation(b.popParent ?: b.textView, Gravity.NO_GRAVITY, loc[0] + x, loc[1] + y + b.popOffset)
        return true
    }

    /** Replaces the read-aloud item (icon, text, colour) when the reading starts or stops. */
    fun updateTtsState(state: Triple<Int, Int, Int>) {
        val context = b.textView.context
        val tts = setOf(context.getString(R.string.select_text_pop_tts), context.getString(R.string.select_text_pop_tts_ing))
        val index = b.items.indexOfFirst { it.second in tts }.takeIf { it >= 0 } ?: return
        b.items[index] = Triple(state.first, context.getString(state.second), state.third)
        adapter.notifyItemChanged(index)
    }

    private fun clear() {
        (b.textView.text as? Spannable)?.removeSpan(highlight)
        listener?.onDismiss()
    }

    fun dismiss() {
        // With no window open, clear still runs so the highlight and onDismiss are handled; with
        // one open, its dismiss listener calls clear.
        window?.dismiss() ?: clear()
        window = null
    }
}
