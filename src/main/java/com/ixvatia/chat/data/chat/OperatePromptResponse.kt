/*
 * Holds two optional prompt groups, one for image generation and one for help writing, which Gson
 * fills from the given JSON names and which travel through Parcels. Each group is written as an
 * int flag, 0 for null and 1 for present, and a present group's own data follows its flag.
 * createFromParcel reads the flags and groups back in that same order.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Nullable
import androidx.annotation.Keep

@Keep
data class OperatePromptResponse(
    @SerializedName("imageGenerate")
    @Nullable
    val imageGenerate: MultCapabilityPromptItemData? = null,

    @SerializedName("helpWrite")
    @Nullable
    val helpWrite: MultCapabilityPromptItemData? = null
) : Parcelable {
    @Nullable
    fun helpWritePrompt(): List<MultCapabilityBasicData>? = helpWrite?.basic

    // Keeps only the entries whose key is "style" or "size".
    @Nullable
    fun imageGeneratePrompt(): List<MultCapabilityBasicData>? = imageGenerate?.basic?.filter {
        // A null imageGenerate or a null basic list gives null here, not an empty list.
        it.key in listOf("style", "size")
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (imageGenerate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            imageGenerate.writeToParcel(out, flags)
        }
        if (helpWrite == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            helpWrite.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<OperatePromptResponse> {
        override fun createFromParcel(parcel: Parcel): OperatePromptResponse =
            OperatePromptResponse(
                if (parcel.readInt() == 0) null else MultCapabilityPromptItemData.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else MultCapabilityPromptItemData.CREATOR.createFromParcel(
                    parcel
                )
            )

        override fun newArray(size: Int): Array<OperatePromptResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OperatePromptResponse> = Creator()
    }
}
