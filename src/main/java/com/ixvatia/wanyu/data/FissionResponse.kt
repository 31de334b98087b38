/*
 * Holds the resources returned for one slot key, passes them between Android components with
 * hand-written Parcel code, and turns the first resource into a FissionData entry shown on the
 * chat page. Each nullable field is written as a 0 or 1 presence flag followed by its value. The
 * matching createFromParcel reads in exactly the same order, so the write side and the read side
 * must change together. parseFissionData uses buildFinalUrl to add the resource's content entries
 * to its "url" entry as query parameters.
 */
package com.ixvatia.wanyu.data

import android.os.Parcel
import android.os.Parcelable
import androidx.core.net.toUri
import androidx.annotation.Keep
import utils.TextFormatter

@Keep
data class FissionResponse(
    val slotKey: String?,
    val resourceList: List<Resource>?,
) : Parcelable {
    @Keep
    data class Resource(
        val resourceKey: String?,
        val forceBindPhone: Int?,
        val forceLogin: Int?,
        val content: Map<String, String>?,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Resource> {
            override fun createFromParcel(parcel: Parcel): Resource {
                val resourceKey = parcel.readString()
                // A flag of 0 means null; otherwise the next int is the value, mirroring the order
                // in writeToParcel.
                val forceBindPhone = if (parcel.readInt() == 0) null else parcel.readInt()
                val forceLogin = if (parcel.readInt() == 0) null else parcel.readInt()
                val content = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // Entries come back in the order they were written. The cast relies on
                    // writeToParcel having written only the non-null keys and values of a
                    // Map<String, String>.
                    val map = LinkedHashMap<String?, String?>(size)
                    repeat(size) {
                        map.put(parcel.readString(), parcel.readString())
                    }
                    @Suppress("UNCHECKED_CAST")
                    map as Map<String, String>
                }
                return Resource(resourceKey, forceBindPhone, forceLogin, content)
            }

            override fun newArray(size: Int): Array<Resource?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(resourceKey)
            if (forceBindPhone == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(forceBindPhone)
            }
            if (forceLogin == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(forceLogin)
            }
            if (content == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The size comes before the entries so the reader knows how many pairs to read;
                // for example {"url": "/p", "bgImg": "b"} is written as 1, 2 and then four
                // strings.
                parcel.writeInt(content.size)
                for ((key, value) in content) {
                    parcel.writeString(key)
                    parcel.writeString(value)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<FissionResponse> {
        // 首页侧边栏
        const val SLOT_KEY_HOMEPAGE_SIDEBAR = "message_page.top_bar.banner"

        // 首页Banner
        const val SLOT_KEY_HOMEPAGE_BANNER = "global.widget"

        override fun createFromParcel(parcel: Parcel): FissionResponse {
            return FissionResponse(
                slotKey = parcel.readString(),
                resourceList = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // Each Resource reader uses up exactly the fields that Resource.writeToParcel
                    // wrote, so the next item starts in the right place.
                    ArrayList<Resource>(size).apply {
                        repeat(size) {
                            add(Resource.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<FissionResponse?> = arrayOfNulls(size)
    }

    /**
     * Returns null when content is null, empty or has no urlKey entry. Because the excludeKeys
     * default is computed from urlKey, passing only a different urlKey still leaves that key out
     * of the query; for example {"url": "/p", "a": "1", "b": ""} gives "/p?a=1".
     */
    fun buildFinalUrl(
        content: Map<String, String>?,
        urlKey: String = "url",
        excludeKeys: Set<String> = setOf(urlKey),
    ): String? {
        if (content.isNullOrEmpty()) return null

        val url = content[urlKey] ?: return null

        val uriBuilder = url.toUri().buildUpon()

        for ((key, value) in content) {
            // Empty values are skipped. Because buildUpon starts from the parsed url, any query
            // parameters already in it are kept, and new ones are appended after them.
            if (key !in excludeKeys && value.isNotEmpty()) {
                // appendQueryParameter 会自动处理 URL 编码
                uriBuilder.appendQueryParameter(key, value)
            }
        }

        return uriBuilder.build().toString()
    }



    /**
     * Uses only the first resource and returns null unless its content has both "url" and "bgImg".
     */
    fun parseFissionData(): FissionData? {
        if (resourceList.isNullOrEmpty()) return null

        // 只取第一个资源
        val firstResource = resourceList.getOrNull(0) ?: return null

        val content = firstResource.content ?: return null

        val finalUrl = content["url"] ?: return null

        val bgImg = content["bgImg"] ?: return null


        return FissionData(
            enable = 1,
            detailUrl = buildFinalUrl(content.toMutableMap().apply {
                // A null resourceKey becomes "", which buildFinalUrl then skips as an empty value.
                put("resourceKey", firstResource.resourceKey ?: "")
            }) ?: run {
                // The content already has a "url" entry here, so this plain-url fallback is
                // reached only if buildFinalUrl returns null anyway.
                finalUrl
            },
            picture = TextFormatter.formatUrl(bgImg),
            forceLogin = firstResource.forceLogin,
            forceBindPhone = firstResource.forceBindPhone,
            activityId = null,
            displayPageIds = listOf(NavigationPage.Chat.id),
        )
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the slot key, then a presence flag, then the count, then each resource, in the order
     * createFromParcel expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slotKey)
        if (resourceList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resourceList.size)
            resourceList.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
    }
}
