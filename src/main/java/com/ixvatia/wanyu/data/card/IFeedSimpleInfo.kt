/*
 * Read-only accessors for a feed item's title, description, cover and preload images.
 */
package com.ixvatia.wanyu.data.card

interface IFeedSimpleInfo {

    fun getTitleStr(): String?

    fun getDescStr(): String?

    fun getCoverImage(): String?

    fun getImagePreloadUrlList(): List<String>?
}
