/*
 * Configures the shared feed fragment to show one hashtag's stream. loadData copies the "hashtag"
 * argument into the view model, then lets the base class load. The overrides pick the hashtag
 * request type, turn on pull-to-refresh, turn off preloading and supply no header adapter.
 */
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
         * The bundle is attached unchanged, so a null bundle leads loadData to use an empty
         * hashtag.
         */
        fun create(bundle: Bundle?): FeedHashtagFragment {
            return FeedHashtagFragment().apply {
                arguments = bundle
            }
        }
    }

    private var hashtag = ""

    override var page: Page = Page.feedHashtag

    override var referPage_: Page = Page.main

    @SuppressLint("NotifyDataSetChanged")
    override fun loadData() {
        // This is assigned to the view model before super.loadData runs, so the base load starts
        // with the hashtag already set.
        hashtag = arguments?.getString("hashtag") ?: ""
        viewModel.hashtag = hashtag
        super.loadData()
    }

    override fun isRefreshEnabled() = true

    override fun isPreloadEnabled() = false

    override fun getRequestType(): FeedRequestType {
        return FeedRequestType.hashtag_stream
    }

    override fun createHeaderAdapter(): BaseQuickAdapter<*, *>? {
        return null
    }
}
