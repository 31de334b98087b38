/*
 * Shows the feed cards of a single book on top of DoubleCardFragment. The card passed through the
 * fragment arguments supplies the book id used for refresh, paging and the tracker. Each cardsData
 * update is passed to handleState.
 */
package com.ixvatia.wanyu.ui.card

import android.os.Bundle
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.card.CardItem
import tracking.CardTracker

class DoubleCard4BookFragment : DoubleCardFragment() {

    companion object {
        const val ARGUMENT_CARD = "argument_card"

        fun newInstance(card: CardItem?): DoubleCard4BookFragment {
            val fragment = DoubleCard4BookFragment()
            fragment.arguments = Bundle().apply {
                // With a null card the bundle stays empty, so card is null later and every request
                // uses an empty book id.
                if (card != null) {
                    putParcelable(ARGUMENT_CARD, card)
                }
            }
            return fragment
        }
    }

    private var card: CardItem? = null

    override fun initView() {
        card = arguments?.getParcelable(ARGUMENT_CARD)
        super.initView()

        val liveData = cardViewModel.cardsData
        liveData.observe(this) {
            handleState(it!!)
        }
    }

    override fun onRefresh() {
        cardViewModel.loadCards(selectedBookId = card?.bookId ?: "")
    }

    override fun onLoadMore() {
        // Paging passes the cardId of the last adapter item; when the list is empty, lastId is
        // null.
        cardViewModel.loadCards(selectedBookId = card?.bookId ?: "", lastId = adapter.items.lastOrNull()?.cardId)
    }

    override var page: Page = Page.book_feed

    /**
     * 初始化埋点对象
     */
    override fun initTracker() {
        tracker = CardTracker(page, Page.feed_detail, card?.bookId)
        tracker?.start()
    }
}
