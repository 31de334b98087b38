package com.ixvatia.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixvatia.feed.databinding.ViewFeedTextChangeArticleStyleBinding

/** The switch between a text card's article styles (one tab per style), shown under its content. */
class FeedTextChangeArticleStyleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewFeedTextChangeArticleStyleBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTabData(tabs: List<ArticleTab>) {
        binding.tlFeedChangeArticleStyle.setTabData(ArrayList<CustomTabEntity>(tabs))
    }

    /** Tab taps go to [listener]; null stops them. */
    fun setTabSelectListener(listener: OnTabSelectListener?) {
        binding.tlFeedChangeArticleStyle.setOnTabSelectListener(listener)
    }
}
