/*
 * Wraps one theme response and flattens it into key, title and the merged selections of its
 * themes.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CapabilityThemeResponse(
    val key: String?,
    val title: String?,
    val theme: List<CapabilityThemeData>?,
    val exts: CapabilityThemeExtInfo? = null
) : Parcelable {
    /**
     * Never returns null despite the nullable type.
     */
    fun pureQuery(): Map<String, Any?>? {
        val result = mutableMapOf<String, Any?>()
        result["key"] = key ?: ""
        result["title"] = title ?: ""
        val internalResult = mutableMapOf<String, String>()
        // Themes merge in list order, so a later theme's option name overwrites an earlier one's.
        theme?.forEach { data ->
            internalResult.putAll(data.pureQuery())
        }
        result["value"] = internalResult
        return result
    }
}
