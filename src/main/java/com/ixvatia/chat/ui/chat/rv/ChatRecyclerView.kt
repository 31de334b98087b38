/*
 * Shows the chat as a vertical list. ChatRecyclerViewAdapter is wrapped in a QuickAdapterHelper so
 * that one EmptyHeaderAdapter row comes before the chat items. Item animations are turned off, and
 * dividers are sized from a dimension resource. While the list scrolls, the view records whether
 * the last item's bottom edge reaches its own bottom.
 */
package com.ixvatia.chat.ui.chat.rv

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.ixvatia.chat.R
import mk.DividerBuilder

class ChatRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val linearLayoutManager: LinearLayoutManager
    internal var mAdapter: ChatRecyclerViewAdapter
    private val concatAdapter: QuickAdapterHelper

    var cardChat4BookId: String? = null
    var cardChat4CardId: String? = null
    var cardChat4CardType: Int? = null

    // Whether the last item is fully scrolled into view
    private var atBottom: Boolean = false

    init {
        linearLayoutManager = LinearLayoutManager(context)
        setLayoutManager(linearLayoutManager)

        mAdapter = ChatRecyclerViewAdapter(context)

        // The helper's combined adapter is the one set on the view, not mAdapter, so positions in
        // the layout manager include the header row.
        concatAdapter = QuickAdapterHelper.Builder(mAdapter).build()

        val heightSpace = 0
        val chatEmptyHeaderAdapter = EmptyHeaderAdapter(heightSpace)
        concatAdapter.addBeforeAdapter(chatEmptyHeaderAdapter)

        setAdapter(concatAdapter.adapter)
        setItemAnimator(null)

        DividerBuilder(context).size(
            context.resources.getDimensionPixelSize(R.dimen.chat_page_rv_item_divider_size)
        ).build().addTo(this)

        atBottom = true
    }

    constructor(context: Context) : this(context, null)

    override fun onScrolled(dx: Int, dy: Int) {
        val itemCount = linearLayoutManager.itemCount
        val lastItemVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()
        if (lastItemVisiblePosition == itemCount - 1) {
            val lastItemView = linearLayoutManager.findViewByPosition(lastItemVisiblePosition)
            // The last item counts as at the bottom when its bottom edge is no more than 1 pixel
            // below the view's measured height. For example, a bottom of 1201 in a view 1200 tall
            // still passes.
            if (lastItemView != null && (lastItemView.bottom - measuredHeight) <= 1) {
                atBottom = true
                return
            }
        }
        atBottom = false
    }
}
