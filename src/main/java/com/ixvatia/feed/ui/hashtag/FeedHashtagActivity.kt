package com.ixvatia.feed.ui.hashtag

import com.didi.drouter.annotation.Router
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.feed.databinding.ActivityFeedHashtagBinding

@Router(uri = "wxb://router/card/hashtag")
class FeedHashtagActivity : CommBindTitleActivity<ActivityFeedHashtagBinding>() {

    override fun isTitleBarVisible() = true

    override fun getBackgroundColor() = com.ixvatia.common.R.color.page_bg_color_home_page

    override fun setupTitle() {
        // A missing "hashtag" extra yields an empty title rather than a crash.
        val hashtag = intent.extras?.getString("hashtag") ?: ""
        setTitle(hashtag)
        super.setupTitle()
    }

    /**
     * The whole intent extras bundle is handed on, so the fragment reads the same "hashtag" key
     * the title uses.
     */
    override fun addHashtagFragment() {
        supportFragmentManager
            .beginTransaction()
            .add(com.ixvatia.feed.R.id.flRoot, FeedHashtagFragment.Factory.create(intent.extras))
            .commit()
    }
}
