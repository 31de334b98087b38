/*
 * Follows new content only while the user is at the bottom: every scroll change recomputes
 * autoScroll, so scrolling up stops the following.
 */
package com.ixvatia.chat.ui.whiteboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

class SmartScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    // 标记是否应该自动向下滚动
    var autoScroll = true

    init {
        viewTreeObserver.addOnScrollChangedListener {
            updateAutoScroll()
        }
    }

    private fun updateAutoScroll() {
        autoScroll = isAtBottom()
    }

    fun isAtBottom(): Boolean {
        // With scrollY 600, height 400 and a child 1000 tall, 1000 >= 1000 counts as the bottom;
        // with no child the result is false.
        val childCount = getChildAt(0)?.measuredHeight ?: return false
        return scrollY + height >= childCount
    }

    fun scrollToBottomIfAuto() {
        if (autoScroll) {
            post { scrollToBottom() }
        }
    }

    private fun scrollToBottom() {
        fullScroll(FOCUS_DOWN)
    }
}
