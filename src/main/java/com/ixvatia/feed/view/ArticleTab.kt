package com.ixvatia.feed.view

import com.flyco.tablayout.listener.CustomTabEntity

/** One article style of a text card: its tab title and the content it shows. */
class ArticleTab(private val title: String?) : CustomTabEntity {
    private var content: Any? = null

    fun attachContent(content: Any?) {
        this.content = content
    }

    fun attachedContent(): Any? = content

    override fun getTabTitle(): String = title.orEmpty()

    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0
}
