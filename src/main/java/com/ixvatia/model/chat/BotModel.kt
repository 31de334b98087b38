/*
 * Describes one selectable bot model and exposes it through the CapabilityI accessors. It always
 * reports itself as a bot model that needs neither login nor phone binding and has no selected
 * icon. Selection state lives in the mutable defaultSelected field. Parcel writing and the Parcel
 * constructor share one field order. The two nullable Booleans are each written as a presence int
 * followed by a 0/1 value.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BotModel(
    private val modelId: String?,
    private val modelName: String?,
    private val icon: String?,
    private val description: String?,
    private var defaultSelected: Boolean?,
    private val needTips: Boolean?,
    private val label: String?,
    private val labelIcon: String?,
    val extraInfo: String?
) : Parcelable, CapabilityI {

    constructor(parcel: Parcel) : this(
        modelId = parcel.readString(),
        modelName = parcel.readString(),
        icon = parcel.readString(),
        description = parcel.readString(),
        defaultSelected = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        needTips = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        label = parcel.readString(),
        labelIcon = parcel.readString(),
        extraInfo = parcel.readString()
    )

    override val isBotModel: Boolean
        get() = true

    override fun id(): String? {
        return modelId
    }

    override fun name(): String? {
        return modelName
    }

    override fun description(): String? {
        return description
    }

    override fun icon(): String? {
        return icon
    }

    override fun selectedIcon(): String? {
        return null
    }

    override fun label(): String? {
        return label
    }

    override fun labelIcon(): String? {
        return labelIcon
    }

    override fun needLogin(): Boolean {
        return false
    }

    override fun needBindPhone(): Boolean {
        return false
    }

    override fun needTips(): Boolean? {
        return needTips
    }

    /**
     * Reading turns a null defaultSelected into false, and the setter overwrites the field, so
     * after any set it is never null again. Because defaultSelected is a data-class constructor
     * property, changing the selection also changes equals and hashCode. A model kept in a
     * hash-based set or used as a map key can then no longer be found.
     */
    override var isSelected: Boolean
        get() = defaultSelected ?: false
        set(value) {
            defaultSelected = value
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modelId)
        parcel.writeString(modelName)
        parcel.writeString(icon)
        parcel.writeString(description)
        if (defaultSelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // defaultSelected is a var, so it cannot be smart-cast and is compared with == true
            // instead. true writes 1,1, false writes 1,0, and null writes a single 0.
            parcel.writeInt(if (defaultSelected == true) 1 else 0)
        }
        if (needTips == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (needTips == true) 1 else 0)
        }
        parcel.writeString(label)
        parcel.writeString(labelIcon)
        parcel.writeString(extraInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BotModel> {
        override fun createFromParcel(parcel: Parcel): BotModel {
            return BotModel(parcel)
        }

        override fun newArray(size: Int): Array<BotModel?> {
            return arrayOfNulls(size)
        }
    }
}
