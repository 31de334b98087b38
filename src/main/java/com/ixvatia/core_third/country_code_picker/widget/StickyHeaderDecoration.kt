/*
 * Decorates a grouped list using one title per adapter position. A row whose title differs from
 * the previous one gets space and a header above it, and the other rows get a divider. onDrawOver
 * repaints the first visible row's header at the top. Rows past the end of the titles list get no
 * space and no drawing.
 */
package com.ixvatia.core_third.country_code_picker.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a header row above the first item of each group (the group titles are given per row, in list order), a
 * divider between rows of a group, and keeps the current group's header pinned at the top when sticky.
 */
class StickyHeaderDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val density = context.resources.displayMetrics.density
    private var titles: List<String> = emptyList()
    private var headerHeight = 0
    private var headerPadding = 0
    private var dividerMarginStart = 0
    private var dividerHeight = 0f
    private var extraSpacing = 0
    private var sticky = true
    private val headerPaint = Paint()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dividerPaint = Paint()

    fun setGroupTitles(titles: List<String>) = apply { this.titles = titles }
    /**
     * The setters return the decoration for chaining and convert dp or sp with the screen density,
     * truncating to whole pixels. For example, 40 dp at density 2.75 gives 110 px.
     */
    fun setHeaderHeight(dp: Int) = apply { headerHeight = (dp * density).toInt() }
    fun setHeaderPadding(dp: Int) = apply { headerPadding = (dp * density).toInt() }
    fun setHeaderBackgroundColor(color: Int) = apply { headerPaint.color = color }
    fun setHeaderTextColor(color: Int) = apply { textPaint.color = color }
    fun setHeaderTextSize(sp: Int) = apply { textPaint.textSize = sp * density }
    fun setDividerColor(color: Int) = apply { dividerPaint.color = color }
    fun setDividerMarginStart(dp: Int) = apply { dividerMarginStart = (dp * density).toInt() }
    fun setDividerHeight(dp: Float) = apply { dividerHeight = dp * density }
    fun setExtraSpacing(dp: Int) = apply { extraSpacing = (dp * density).toInt() }
    fun setSticky(sticky: Boolean) = apply { this.sticky = sticky }

    private fun title(position: Int) = titles.getOrNull(position)

    fun isGroupStart(position: Int) = position == 0 || title(position) != title(position - 1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || title(position) == null) return
        // This reserved space must match what onDraw paints. A group's first row gets the header
        // height plus extra spacing. Other rows get the divider height truncated to an int.
        outRect.top = if (isGroupStart(position)) headerHeight + extraSpacing else dividerHeight.toInt()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val title = title(position) ?: continue
            if (isGroupStart(position)) {
                // The header ends extraSpacing above the row, which leaves that gap between the
                // header and the row.
                drawHeader(c, parent, title, child.top - headerHeight - extraSpacing)
            } else {
                c.drawRect(
                    (parent.paddingLeft + dividerMarginStart).toFloat(), child.top - dividerHeight,
                    (parent.width - parent.paddingRight).toFloat(), child.top.toFloat(), dividerPaint
                )
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!sticky || parent.childCount == 0) return
        val first = parent.getChildAt(0)
        val position = parent.getChildAdapterPosition(first)
        val title = title(position) ?: return
        var top = 0
        val next = position + 1
        // When the next row opens a new group and the first row's bottom is less than headerHeight
        // from the top, the pinned header moves up with it. For example, a 40 px header with the
        // bottom at 25 gives top -15, so the next header appears to push it out.
        if (title(next) != null && title(next) != title && first.bottom < headerHeight) top = first.bottom - headerHeight
        drawHeader(c, parent, title, top)
    }

    private fun drawHeader(c: Canvas, parent: RecyclerView, title: String, top: Int) {
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(),
            (top + headerHeight).toFloat(), headerPaint)
        // Centres the text vertically, since ascent is negative. For example, with ascent -30,
        // descent 8 and a 40 px header at top 0, the baseline is 20 + 11 = 31.
        val baseline = top + headerHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        c.drawText(title, (parent.paddingLeft + headerPadding).toFloat(), baseline, textPaint)
    }
}
