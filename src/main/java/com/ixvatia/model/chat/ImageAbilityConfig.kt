/*
 * Holds an optional image upload limit and an optional list of ability strings, and parcels both.
 * The limit field is private, so callers read it through maxImageUploadCount(), which supplies a
 * default.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ImageAbilityConfig(
    private val maxImageUploadCount: Int?,
    val abilityList: List<String>?
) : Parcelable {

    // Falls back to a single image when the count is not set.
    fun maxImageUploadCount(): Int {
        // The Elvis operator turns only a null count into 1. A stored 0 or a negative value is
        // returned unchanged.
        return maxImageUploadCount ?: 1
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageAbilityConfig> =
            object : Parcelable.Creator<ImageAbilityConfig> {
                override fun createFromParcel(parcel: Parcel): ImageAbilityConfig {
                    // A presence flag is read first, and the count is read only when the flag is
                    // nonzero. So 1 then 5 yields 5, and 0 yields null with no second int read.
                    // The string list follows either way.
                    return ImageAbilityConfig(
                        maxImageUploadCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                        abilityList = parcel.createStringArrayList()
                    )
                }

                override fun newArray(size: Int): Array<ImageAbilityConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    /**
     * A null count writes just 0 and no value, matching the read side. writeStringList also
     * accepts a null list, which createStringArrayList reads back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (maxImageUploadCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxImageUploadCount)
        }
        dest.writeStringList(abilityList)
    }
}
