package com.ixvatia.feed.ui.hashtag

import android.annotation.SuppressLint
import android.os.Bundle
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.feed.ui.home.FeedBaseFragment
import com.ixvatia.model.Page
import com.ixvatia.model.feed.FeedRequestType

class FeedHashtagFragment : FeedBaseFragment() {

    companion object Factory {
        /**
         * The bundle is used as the arguments unchanged; a null bundle leaves the hashtag empty.
         */
        fun create(bundle: Bundle?): FeedHashtagFragment {
            return FeedHashtagFragment().apply {
                arguments = bundle
            }
        }
    }

    private var hashtag = ""

    override var feedPage: Page = Page.feedHashtag

    override var parentPage: Page = Page.main

    @SuppressLint("NotifyDataSetChanged")
    override fun initHashtag() {
        // The tag must reach the view model before the base setup runs, since that setup may load
        // the feed.
        hashtag = arguments?.getString("hashtag") ?: ""
        getFeedViewModel().setHashtag(hashtag)
        super.initHashtag()
    }

    override fun isPullToRefreshEnabled() = true

    override fun isPreloadEnabled() = false

    override fun getRequestType(): FeedRequestType {
        return FeedRequestType.hashtag_stream
    }

    /**
     * Returning null leaves the choice of adapter to the base fragment.
     */
    override fun createAdapter(): BaseQuickAdapter<*, *>? {
        return null
    }
}
