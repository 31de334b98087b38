/*
 * Shows a fixed label above a tab row and hands tab selections to an outside listener. The binding
 * is inflated straight into this frame at construction. The tab row's own listener is wired once
 * to an inner forwarder, and callers then fill the tabs through setTabData and set
 * tabSelectListener.
 */
package com.ixvatia.wanyu.ui.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.common.R
import com.ixvatia.wanyu.databinding.ViewFeedTextChangeArticleStyleBinding
import tab.TabEntity
import tab.TabSelectListener

class FeedTextChangeArticleStyleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: ViewFeedTextChangeArticleStyleBinding? = null

    /**
     * Looked up on each tab event rather than captured at init, so it may be set after
     * construction; while it is null, tab events are dropped.
     */
    var tabSelectListener: TabSelectListener? = null

    init {
        binding = ViewFeedTextChangeArticleStyleBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.run {
            tvFeedChangeArticleStyle.text = StringUtils.getString(R.string.feed_change_article_style)

            tlFeedChangeArticleStyle.setOnTabSelectListener(TabSelectForwarder())
        }
    }

    // Passes tab events on to whatever listener is currently set
    private inner class TabSelectForwarder : TabSelectListener {
        override fun onTabSelect(position: Int) {
            tabSelectListener?.onTabSelect(position)
        }

        override fun onTabReselect(position: Int) {
            tabSelectListener?.onTabReselect(position)
        }
    }

    fun setTabData(tabList: ArrayList<TabEntity>) {
        binding?.run {
            tlFeedChangeArticleStyle.setTabData(tabList)
        }
    }
}
