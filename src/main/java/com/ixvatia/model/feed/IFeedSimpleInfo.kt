/*
 * Declares the accessors a feed item exposes for display and image preloading; every one may
 * return null, and only getHtmlContent has a default, which is null.
 */
package com.ixvatia.model.feed

import org.jetbrains.annotations.Nullable

interface IFeedSimpleInfo {
    @Nullable
    fun getImagePreloadUrlList(): List<String>?

    /**
     * 图文文章内嵌的图片预加载URL列表
     */
    @Nullable
    fun getInnerImagePreloadUrlList(): List<String>?

    @Nullable
    fun getTitleStr(): String?
    @Nullable
    fun getDescStr(): String?
    @Nullable
    fun getSummaryStr(): String?
    @Nullable
    fun getCoverImage(): String?

    /**
     * 图文文章内容 HTML 格式
     */
    @Nullable
    fun getHtmlContent(): String? = null
}
