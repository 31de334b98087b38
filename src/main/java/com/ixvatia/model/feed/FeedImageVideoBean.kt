/*
 * Feed content holding a media list, with helpers that count image and video entries, collect
 * cover URLs and pick preload images. The UpToMaxSelect counts look only at entries up to and
 * including currentMaxSelectIndex, a transient field that Gson and Java serialization skip.
 */
package com.ixvatia.model.feed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FeedImageVideoBean(
    val title: String? = "",
    val content: String? = "",
    val subTitle: String? = "",
    @SerializedName("itemList")
    val mediaList: List<FeedMediaBean>? = null,
    @Transient
    var currentMaxSelectIndex: Int = 0,
) : FeedBaseBean(), Serializable {

    /**
     * 获取所有封面的Url
     */
    fun getAllImageUrlList(): List<String>? {
        val list = ArrayList<String>()
        mediaList?.forEach {
            // Null image URLs become empty strings, so the list keeps one entry per media item.
            list.add(it.imageUrl ?: "")
        }
        return list
    }

    /**
     * 获取所有封面的第一个
     */
    override fun getCoverImage() = mediaList?.firstOrNull()?.imageUrl

    fun getImageNum(): Int {
        return mediaList?.count { it.isImageType() } ?: 0
    }

    fun getImageNumUpToMaxSelect(): Int {
        return try {
            // An index of 1 counts the first two entries; an index below -1 makes take throw, and
            // the catch turns that into 0.
            return mediaList?.take(currentMaxSelectIndex + 1)?.count { it.isImageType() } ?: 0
        } catch (e: Throwable) {
            0
        }
    }

    fun getVideoNum(): Int {
        return mediaList?.count { it.isVideoType() } ?: 0
    }

    fun getVideoNumUpToMaxSelect(): Int {
        return try {
            return mediaList?.take(currentMaxSelectIndex + 1)?.count { it.isVideoType() } ?: 0
        } catch (e: Throwable) {
            0
        }
    }

    fun hasVideo(): Boolean {
        return mediaList?.any { it.isVideoType() } ?: false
    }

    /**
     * 获取外部Feed流需要预加载的图片
     */
    override fun getImagePreloadUrlList(): List<String>? {
        return mediaList?.firstOrNull()?.imageUrl?.run { arrayListOf(this) }
    }

    /**
     * 获取内部Feed流需要预加载的图片
     */
    override fun getInnerImagePreloadUrlList(): List<String>? {
        // Lists the background image before the first cover, skipping nulls, so the result may be
        // empty.
        val list = ArrayList<String>()
        backgroundImage?.run { list.add(this) }
        getCoverImage()?.run { list.add(this) }
        return list
    }

    override fun getDescStr(): String? {
        return subTitle
    }

    override fun getTitleStr(): String? {
        return title
    }

}
