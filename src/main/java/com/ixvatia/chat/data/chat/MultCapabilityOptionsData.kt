/*
 * Describes one selectable capability option, possibly with nested sub-options of the same type,
 * parsed by Gson and passed through a Parcel. Selection lives in the mutable isChoose flag, which
 * choosePrompt reads on the children to pick the prompt to use.
 */
package com.ixvatia.chat.data.chat

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MultCapabilityOptionsData(
    @SerializedName(value = "text") val text: String? = null,
    @SerializedName(value = "prompt") val prompt: String? = null,
    @SerializedName(value = "icon") val icon: String? = null,
    @SerializedName(value = "options") val options: List<MultCapabilityOptionsData>? = null,
    var isChoose: Boolean = false
) : Parcelable {

    // Prompt of the first chosen sub-option, falling back to this option's own prompt
    val choosePrompt: String
        get() {
            // Only the first child with isChoose set counts, and if its prompt is null or empty
            // the parent's prompt is used, so choosing a child that has an empty prompt still
            // yields the parent's prompt.
            var chosen = options?.find { it.isChoose }?.prompt
            if (chosen.isNullOrEmpty()) {
                chosen = prompt.orEmpty()
            }
            return chosen
        }

    val imageUrl: String
        get() = icon.orEmpty()

    val name: String
        get() = prompt.orEmpty()

    /**
     * Strings come first with no presence flag because writeString already encodes null. The child
     * list then recurses through this same constructor, and isChoose is read last, matching
     * writeToParcel.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else ArrayList<MultCapabilityOptionsData>().apply {
            repeat(source.readInt()) {
                add(MultCapabilityOptionsData.CREATOR.createFromParcel(source))
            }
        },
        source.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(text)
        writeString(prompt)
        writeString(icon)
        if (options == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(options.size)
            for (i in options) {
                i.writeToParcel(dest, flags)
            }
        }
        writeInt(if (isChoose) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MultCapabilityOptionsData> {
        override fun createFromParcel(source: Parcel): MultCapabilityOptionsData {
            return MultCapabilityOptionsData(source)
        }

        override fun newArray(size: Int): Array<MultCapabilityOptionsData?> {
            return arrayOfNulls(size)
        }
    }
}
