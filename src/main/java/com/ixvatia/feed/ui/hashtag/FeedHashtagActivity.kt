/*
 * Opens the hashtag feed screen reached through this router URI. It titles the bar with the
 * "hashtag" extra. Once the title bar is initialized, it adds a FeedHashtagFragment to the
 * container and hands it the same extras bundle.
 */
package com.ixvatia.feed.ui.hashtag

import com.didi.drouter.annotation.Router
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.feed.databinding.ActivityFeedHashtagBinding

@Router(uri = "wxb://router/card/hashtag")
class FeedHashtagActivity : CommBindTitleActivity<ActivityFeedHashtagBinding>() {

    override fun showTitleBar() = true

    override fun getDefaultStatusBarColor() = com.ixvatia.common.R.color.page_bg_color_home_page

    override fun initData() {
        // Missing extras or a missing key fall back to an empty title instead of null.
        val hashtag = intent.extras?.getString("hashtag") ?: ""
        setTitle(hashtag)
        super.initData()
    }

    override fun onTitleBarInitialized() {
        supportFragmentManager
            .beginTransaction()
            .add(binding.hashtagContainer.id, FeedHashtagFragment.Factory.create(intent.extras))
            .commit()
    }
}
