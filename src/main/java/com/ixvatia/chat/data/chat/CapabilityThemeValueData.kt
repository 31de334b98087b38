/*
 * Holds one capability theme entry, which can nest child entries in groupValues and carry a theme
 * object, and writes itself to a Parcel by hand. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order: three strings, then needTips after a presence flag, then
 * the list after a flag and a size, with each item using this same code, and then themes after its
 * own flag. isSelected and unReadID are declared in the class body, so they are not written and
 * come back as false and null after a round trip.
 */
package com.ixvatia.chat.data.chat

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CapabilityThemeValueData(
    val id: String?,
    val icon: String?,
    val text: String?,
    val needTips: Boolean?,
    val groupValues: List<CapabilityThemeValueData>?,
    val themes: CapabilityThemeData?,
) : Parcelable {
    var isSelected: Boolean = false
    var unReadID: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.icon)
        out.writeString(this.text)
        // Each nullable field is preceded by a presence flag (0 = null, 1 = present)
        val needTips = this.needTips
        if (needTips == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A null needTips is written as a single 0, true is written as 1 then 1, and false is
            // written as 1 then 0.
            out.writeInt(if (needTips) 1 else 0)
        }
        val groupValues = this.groupValues
        if (groupValues == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size comes before the items so the reader knows how many to read; for example,
            // two children give 1, 2, and then each child's full field sequence.
            out.writeInt(groupValues.size)
            for (item in groupValues) {
                item.writeToParcel(out, flags)
            }
        }
        val themes = this.themes
        if (themes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            themes.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<CapabilityThemeValueData> {
        override fun createFromParcel(parcel: Parcel): CapabilityThemeValueData {
            return CapabilityThemeValueData(
                id = parcel.readString(),
                icon = parcel.readString(),
                text = parcel.readString(),
                needTips = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                groupValues = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<CapabilityThemeValueData>(size)
                    repeat(size) {
                        // Nested groups are rebuilt depth-first, in the same order the writer
                        // emitted them.
                        list.add(CapabilityThemeValueData.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                themes = if (parcel.readInt() != 0) parcelableCreator<CapabilityThemeData>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CapabilityThemeValueData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks up a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CapabilityThemeValueData> = Creator()
    }
}
