/*
 * Holds optional display settings for a chat screen: a nested Placeholder and BotIcon, plus string
 * fields such as theme and answer/question colors, background image or video, a recall toast text
 * and a roleplay description. It travels between Android components as a Parcelable. writeToParcel
 * writes a fixed sequence of values, and Creator.createFromParcel reads the same sequence back
 * positionally.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OperateExtra(
    val placeholder: Placeholder? = null,
    val botIcon: BotIcon? = null,
    val themeColor: String? = null,
    val bgImage: String? = null,
    val bgVideo: String? = null,
    val answerBgColor: String? = null,
    val answerTextColor: String? = null,
    val answerDesTextColor: String? = null,
    val questionTextColor: String? = null,
    val questionDesTextColor: String? = null,
    val questionBgColor: String? = null,
    val recallLimitToastText: String? = null,
    val roleplayDesc: String? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the wire format. First come placeholder and botIcon, each as a presence
     * flag followed by its own data, then the eleven strings in declaration order.
     * createFromParcel reads exactly this sequence, so adding or reordering a field needs matching
     * edits in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Flag 0 means null. writeString accepts null strings itself, so only the nested objects
        // need an explicit flag.
        if (placeholder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            placeholder.writeToParcel(out, flags)
        }
        if (botIcon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            botIcon.writeToParcel(out, flags)
        }
        out.writeString(themeColor)
        out.writeString(bgImage)
        out.writeString(bgVideo)
        out.writeString(answerBgColor)
        out.writeString(answerTextColor)
        out.writeString(answerDesTextColor)
        out.writeString(questionTextColor)
        out.writeString(questionDesTextColor)
        out.writeString(questionBgColor)
        out.writeString(recallLimitToastText)
        out.writeString(roleplayDesc)
    }

    class Creator : Parcelable.Creator<OperateExtra> {
        override fun createFromParcel(parcel: Parcel): OperateExtra {
            // Each readInt consumes a presence flag before the nested object is decoded. For
            // example, flag 0 for placeholder means the next int read is botIcon's flag.
            return OperateExtra(
                if (parcel.readInt() == 0) null else Placeholder.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else BotIcon.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OperateExtra?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OperateExtra> = Creator()
    }
}
