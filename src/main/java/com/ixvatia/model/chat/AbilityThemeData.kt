/*
 * Holds a parcelable theme and turns it into a query map with its key, its title and the merged
 * selections of its details.
 */
package com.ixvatia.model.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AbilityThemeData(
    val key: String?,
    val title: String?,
    val theme: List<AbilityThemeDetail>?,
    val exts: CapabilityThemeExtInfo? = null,
) : Parcelable {
    // Merges the selected values of every theme detail under "value".
    fun pureQuery(): Map<String, Any>? {
        // A null key or title becomes an empty string. In the fold, a later detail's entry
        // replaces an earlier one with the same name.
        return mapOf(
            "key" to key.orEmpty(),
            "title" to title.orEmpty(),
            "value" to (theme?.let { list -> list.fold(mapOf<String, String>()) { acc, data -> acc + data.pureQuery() } }
                ?: emptyMap())
        )
    }
}
