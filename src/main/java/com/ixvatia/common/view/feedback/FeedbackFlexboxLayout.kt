/*
 * Lays out feedback reasons as wrapping, tappable text chips and tracks one selected chip.
 * populateTags rebuilds every child from a list and wires each chip's click handler. Tapping a
 * chip selects it and un-highlights the previous one, and tapping the selected chip clears the
 * selection. Each change is reported through SelectionListener with the current selection list.
 */
package com.ixvatia.common.view.feedback

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.ixvatia.common.R
import com.ixvatia.wanyu.data.Feedback
import ext.dp
import ext.getColorCompat
import timber.log.Timber

class FeedbackFlexboxLayout(context: Context?, attrs: AttributeSet?) : FlexboxLayout(context, attrs) {

    private val selectedItems: MutableList<Feedback>
    /**
     * Child index of the highlighted chip, or -1 when none is selected. It equals the tag's
     * position because populateTags adds exactly one child per tag.
     */
    private var selectedIndex: Int = -1

    init {
        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
        justifyContent = JustifyContent.FLEX_START
        selectedItems = mutableListOf()
    }

    /**
     * Returns the internal list itself, so a caller holding it sees later selection changes.
     */
    val selectItem: List<Feedback>
        get() = selectedItems

    fun interface SelectionListener {
        fun onSelectionChanged(selectedTags: List<Feedback>)

    }

    fun populateTags(tags: List<Feedback>, callback: SelectionListener) {
        // Removes the old chips but leaves selectedItems and selectedIndex as they were.
        removeAllViews()
        tags.forEachIndexed { index, s ->
            val textView = TextView(context)
            textView.gravity = Gravity.CENTER
            textView.text = s.content
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textView.setTextColor(context.getColorCompat(R.color.color_black_normal))
            textView.setPadding(12.dp, 10.dp, 12.dp, 10.dp)
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.setBackgroundResource(R.drawable.bot_chat_feedback_item_bg)
            textView.setOnClickListener {
                // 600ms 内的重复点击直接忽略
                val m_nClickTime = textView.getTag(com.ixvatia.base.R.id.id_tag_click)
                // The last accepted click time is stored as a view tag. For example, with a click
                // accepted at 1000 ms, a click at 1500 ms is dropped without updating the stored
                // time, and a click at 1700 ms is accepted.
                if (m_nClickTime != null && SystemClock.elapsedRealtime() - m_nClickTime.toString().toLong() <= 600) {
                    return@setOnClickListener
                }
                textView.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                // Un-highlights the previously selected chip first. The range check keeps
                // getChildAt from using an index outside the current tags.
                if (selectedItems.isNotEmpty() && selectedIndex >= 0 && selectedIndex <= tags.lastIndex) {
                    val child = getChildAt(selectedIndex) as TextView
                    child.setBackgroundResource(R.drawable.bot_chat_feedback_item_bg)
                    // Tapping the chip that is already selected toggles it off and reports an
                    // empty list.
                    if (selectedIndex == index) {
                        selectedItems.clear()
                        selectedIndex = -1
                        callback.onSelectionChanged(selectedItems)
                        "FeedbackFlexboxLayout click cancel return".let { msg ->
                            if (msg.isNotBlank()) {
                                Timber.d(msg)
                            }
                        }
                        return@setOnClickListener
                    }
                }
                // Clearing before adding keeps the selection to a single item.
                selectedItems.clear()
                selectedItems.add(s)
                textView.setBackgroundResource(R.drawable.bot_chat_feedback_item_bg_select)
                selectedIndex = index
                "FeedbackFlexboxLayout click change".let { msg ->
                    if (msg.isNotBlank()) {
                        Timber.d(msg)
                    }
                }
                callback.onSelectionChanged(selectedItems)
            }
            val params: ViewGroup.MarginLayoutParams =
                FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // Gives 12 dp between neighbouring chips horizontally and 10 dp between rows.
            params.setMargins(6.dp, 5.dp, 6.dp, 5.dp)
            addView(textView, params)
        }
    }
}
