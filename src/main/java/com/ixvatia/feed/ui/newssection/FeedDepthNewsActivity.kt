/*
 * Passes a FeedItem, a referring Page and an optional FeedLabelReq through Intent extras, reads
 * them back in initData and hands them to a newly added FeedDepthNewsFragment. Two of the extra
 * keys are the fragment's own argument keys, so createIntent, initData and
 * FeedDepthNewsFragment.newInstance must stay in step.
 */
package com.ixvatia.feed.ui.newssection

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.commit
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.common.R
import com.ixvatia.feed.databinding.ActivityFeedDepthNewsBinding
import com.ixvatia.feed.network.data.FeedLabelReq
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedItem

/**
 * Activity版的新闻详情页，承载FeedDepthNewsFragment。
 * 通过startActivity携带FeedItem等数据跳转。
 */
class FeedDepthNewsActivity : CommBindActivity<ActivityFeedDepthNewsBinding>() {

    override fun isStatusBarViewVisible(): Boolean = false

    override fun getStatusBarColor(): Int = R.color.page_bg_color_gray

    override fun initData() {
        // Without a FeedItem extra, initData returns early, so no fragment is added and the
        // container stays empty.
        val feedItem = intent.getSerializableExtra(FeedDepthNewsFragment.FEED_INFO_KEY) as? FeedItem ?: return
        // Page is read back as Parcelable and cast; a missing extra or one that is not a Page
        // falls back to Page.feed.
        val referPage = intent.getParcelableExtra<Parcelable>(FeedDepthNewsFragment.REFER_PAGE_KEY) as? Page ?: Page.feed
        // A null FeedLabelReq is passed on as is; the fragment replaces it with a default one in
        // loadData.
        val req = intent.getSerializableExtra("key_feed_req_label") as? FeedLabelReq

        val fragment = FeedDepthNewsFragment.newInstance(feedItem, referPage, req)
        supportFragmentManager.commit {
            add(binding.fragmentContainer.id, fragment)
        }
    }

    companion object {

        fun createIntent(context: Context, item: FeedItem, page: Page, req: FeedLabelReq?): Intent {
            return Intent(context, FeedDepthNewsActivity::class.java).apply {
                putExtra(FeedDepthNewsFragment.FEED_INFO_KEY, item)
                // Page is also Serializable (the fragment stores it with putSerializable), so this
                // cast selects the Parcelable overload, matching getParcelableExtra in initData.
                putExtra(FeedDepthNewsFragment.REFER_PAGE_KEY, page as Parcelable)
                putExtra("key_feed_req_label", req)
            }
        }

        fun start(context: Context, feedItem: FeedItem, referPage: Page, req: FeedLabelReq?) {
            context.startActivity(createIntent(context, feedItem, referPage, req))
        }
    }
}
