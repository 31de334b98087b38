/*
 * One parcelable thinking entry with its index, text and a nullable selected flag.
 */
package com.ixvatia.sse.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThinkingDetail(
    val thinkIndex: Int?,
    var content: String? = null,
    var selected: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

}
