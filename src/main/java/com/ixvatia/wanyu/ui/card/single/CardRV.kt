/*
 * RecyclerView that snaps cards after scrolling and picks the direction from the sign of the
 * latest scroll step. onScrolled keeps that step, onTouchEvent snaps when the finger lifts, and
 * onScrollStateChanged snaps when a fling settles. snapScrolling marks a running snap so that its
 * own settle does not start a second one.
 */
package com.ixvatia.wanyu.ui.card.single

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CardRV(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    private fun snapFirstItem(firstItemView: View?, lastItemView: View?): Boolean {
        return if (firstItemView != null) {
            val bottom = firstItemView.bottom
            // With height 1000 and bottom 400 the ratio is 0.4, above 0.12, so dy -600 pulls the
            // first item back until its bottom meets the view's bottom; with bottom 100 the list
            // moves on 100, pushing the item out above.
            val bottomRatio = bottom.toFloat() / this.height
            if (bottomRatio > 0.12) {
                val dy = bottom - height
                smoothScrollBy(0, dy)
                true
            } else {
                smoothScrollBy(0, bottom)
                true
            }
        } else false
    }


    private fun snapLastItem(firstItemView: View?, lastItemView: View?): Boolean {
        return if (lastItemView != null) {
            val top = lastItemView.top
            // Visible share of the last item: top 700 in 1000 gives 0.3, so scrolling by 700 lifts
            // its top to the top edge.
            val topRatio = (height - top).toFloat() / this.height
            if (topRatio > 0.12) {
                smoothScrollBy(0, top)
                true
            } else {
                if (firstItemView != null) {
                    // Below 12%, a first item taller than the view scrolls back so the last item's
                    // top meets the bottom edge; otherwise the first item's top is aligned to the
                    // top edge.
                    if (firstItemView.height > this.height) {
                        val dy = -(height - top)
                        smoothScrollBy(0, dy)
                        true
                    } else {
                        val pos = firstItemView.top
                        smoothScrollBy(0, pos)
                        true
                    }
                } else {
                    false
                }

            }
        } else false
    }


    private var lastScrollDy = 0

    private var snapScrolling = false

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Snaps after a fling settles, using the direction of the final scroll step; a settled
            // snap is not snapped again.
            if (snapScrolling) snapScrolling = false else snapScrolling = snapByMove(lastScrollDy)
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            snapScrolling = false
        }
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        var result = false
        if (e?.action == MotionEvent.ACTION_DOWN) {
            lastScrollDy = 0
        }
        if (e?.action == MotionEvent.ACTION_UP) {
            // A snap returns true without calling super, so RecyclerView's own up handling,
            // including any fling, is skipped; with no scroll since down, the delta is 0 and
            // nothing snaps.
            result = snapByMove(lastScrollDy)
            snapScrolling = result
        }
        return if (result) result else super.onTouchEvent(e)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        lastScrollDy = dy
    }

    private fun snapByMove(move: Int): Boolean {
        // Needs a LinearLayoutManager; any other manager makes this cast throw.
        val linearLayoutManager: LinearLayoutManager =
            this.layoutManager as LinearLayoutManager
        val firstCompletelyVisibleItemPosition: Int =
            linearLayoutManager.findFirstVisibleItemPosition()
        val lastCompletelyVisibleItemPosition: Int =
            linearLayoutManager.findLastVisibleItemPosition()
        if (firstCompletelyVisibleItemPosition != lastCompletelyVisibleItemPosition) {
            val firstCompletelyVisibleItem =
                linearLayoutManager.findViewByPosition(firstCompletelyVisibleItemPosition)
            val lastCompletelyVisibleItem =
                linearLayoutManager.findViewByPosition(lastCompletelyVisibleItemPosition)
            if (move > 0) { // next
                return snapLastItem(firstCompletelyVisibleItem, lastCompletelyVisibleItem)
            } else if (move < 0) { // previous
                return snapFirstItem(firstCompletelyVisibleItem, lastCompletelyVisibleItem)
            } else {
                return false
            }
        } else {
            return false
        }
    }

}
