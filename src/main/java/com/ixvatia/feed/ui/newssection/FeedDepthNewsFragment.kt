/*
 * Shows one tapped news FeedItem at the top of a news stream that can only load more.
 * Pull-to-refresh and the first automatic refresh are off, the header shows the item's creation
 * time and the footer adds spacing. loadData reads the item and label from arguments, sets up the
 * refresh layout and bottom bar, puts the item in the list, then sets the view model's label and
 * entry card id before autoLoadMoreData so further news relates to this card. As the list scrolls,
 * the top background fades in between 10dp and 120dp of offset.
 */
package com.ixvatia.feed.ui.newssection

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.base.R
import com.ixvatia.feed.network.data.FeedLabelReq
import com.ixvatia.feed.ui.home.FeedBaseFragment
import com.ixvatia.feed.ui.home.adapter.FeedFooterAdapter
import com.ixvatia.feed.utils.action.data.CardRealAction
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedCommonData
import com.ixvatia.model.feed.FeedItem
import com.ixvatia.model.feed.FeedRequestType
import com.ixvatia.model.feed.FeedSubType
import com.ixvatia.model.feed.FeedType
import ext.DpUtils
import ext.gone
import ext.visible

/**
 * 新闻卡片的二级展示
 */
class FeedDepthNewsFragment : FeedBaseFragment() {

    override var page = Page.feedNews
    override var referPage_ = Page.feed
    private val feedTypes = FeedCommonData.feedInternalSupperFeedTypeList
    /**
     * Lazy, so the instance returned by createHeaderAdapter is the same one whose headerText
     * loadData sets.
     */
    private val headerAdapter by lazy {
        FeedDepthNewsHeaderAdapter()
    }

    companion object {

        const val REFER_PAGE_KEY = "key_refer_page"

        const val FEED_INFO_KEY = "key_feed_info"

        fun newInstance(feedItem: FeedItem, referPage: Page, req: FeedLabelReq?): FeedDepthNewsFragment {
            return FeedDepthNewsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(FEED_INFO_KEY, feedItem)
                    putSerializable(REFER_PAGE_KEY, referPage)
                    // A null req is stored as null; loadData then substitutes a new FeedLabelReq.
                    putSerializable("key_feed_req_label", req)
                }
            }
        }
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun hasFeedItems(): Boolean {
        return false
    }

    override fun isQuickNewsEnabled(): Boolean {
        return false
    }

    /**
     * Left empty so nothing refreshes on its own; the first content request is the
     * autoLoadMoreData call at the end of loadData.
     */
    override fun scheduleFirstRefresh() {
        // no-op
    }

    override fun createFooterAdapter(): BaseQuickAdapter<*, *>? {
        return FeedFooterAdapter(DpUtils.dpToPx(14))
    }

    override fun createHeaderAdapter(): BaseQuickAdapter<*, *> {
        return headerAdapter
    }

    override fun getRequestType(): FeedRequestType {
        return FeedRequestType.news_stream
    }

    override val supportedFeedTypes: List<FeedType>
        get() = feedTypes

    override fun loadData() {
        val feedItem = arguments?.getSerializable(FEED_INFO_KEY) as? FeedItem
        var lable: FeedLabelReq? =
            arguments?.getSerializable("key_feed_req_label") as? FeedLabelReq
        if (lable == null) {
            lable = FeedLabelReq()
        }
        // With no FeedItem or no feedBaseBean, loadData stops here and does not call
        // super.loadData, configure views or request data.
        val feedBean = feedItem?.feedBaseBean ?: return
        // A missing createTimeDesc shows as empty header text.
        headerAdapter.headerText = feedBean.createTimeDesc ?: ""
        super.loadData()
        // A drag rate of zero plus disabled refresh keep the list from being pulled down, while
        // load-more stays on to fetch further news.
        binding.refreshLayout.setDragRate(0.0f)
        binding.refreshLayout.setFooterHeightPx(DpUtils.dpToPx(20))
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.ivBack.visible()
        binding.vTopBg.visible()
        binding.feedRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Converted once per listener; at a density of 3 they are 30px and 360px.
            val lowerBound = DpUtils.dpToPx(10)
            val upperBound = DpUtils.dpToPx(120)
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val offset = recyclerView.computeVerticalScrollOffset()
                // Linear ramp between the bounds: at density 3 an offset of 195px gives (195 - 30)
                // / 330 = 0.5.
                val alpha = when {
                    offset >= upperBound -> 1f
                    offset <= lowerBound -> 0f
                    else -> (offset - lowerBound).toFloat() / (upperBound - lowerBound)
                }
                binding.vTopBg.alpha = alpha
                binding.vTopBg.alpha = alpha
            }
        })

        binding.layoutBottom.root.visible()
        // 更新 UI 布局：
        binding.layoutBottom.cdStart.gone()
        binding.layoutBottom.cdFeedPutQuestions.visible()

        val mBtnClick = binding.layoutBottom.cdFeedPutQuestions
        mBtnClick.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The time of the last accepted click is kept in the button's tag as
                // elapsedRealtime milliseconds; a click 600ms or less after it is ignored.
                val lastClickTime = mBtnClick.getTag(R.id.id_tag_click)
                if (lastClickTime != null) {
                    // The tag holds a Long, so toString().toLong() recovers the same value.
                    val timeDiff = SystemClock.elapsedRealtime() - lastClickTime.toString().toLong()
                    if (timeDiff <= 600) {
                        return
                    }
                }
                mBtnClick.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                onCardAction(feedBean, CardRealAction.click_bot)
            }
        })

        // The label's type is always set to the News subtype, including a label that came in the
        // arguments.
        lable.type = FeedSubType.News.type
        viewModel.labelReq = lable
        viewModel.entryCardId = feedBean.cardId
        // The tapped item is the first list entry; later items come from autoLoadMoreData, which
        // runs after the label and entry card id are set.
        adapter?.submitList(mutableListOf(feedItem))
        autoLoadMoreData()
    }
}
