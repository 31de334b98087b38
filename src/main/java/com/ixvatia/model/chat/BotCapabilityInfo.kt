/*
 * Models one selectable bot capability in a chat, with optional nested sub-capabilities, that can
 * be passed between Android components as a Parcelable or rebuilt from a Gson generic map.
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order. Each
 * nullable number or boolean is written as a presence int (1 or 0), followed by the value only
 * when it is present.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap

@Keep
data class BotCapabilityInfo(
    private val key: String? = null,
    var capability: String? = null,
    val icon: String? = null,
    val selectedIcon: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val defaultQuery: String? = null,
    var exclusiveCapabilities: List<String>? = null,
    val botId: Long? = null,
    var defaultSelected: Boolean? = false,
    val defaultHidden: Boolean? = false,
    val botDesc: String? = null,
    val subCapabilities: List<BotCapabilityInfo>? = null,
    val needTips: Boolean? = false
) : Parcelable {

    /**
     * Declared in the body rather than the constructor, so this and enable are not parceled and
     * take no part in equals, hashCode or copy. After unparceling they return to their defaults.
     */
    var isSelect: Boolean = false

    var enable: Boolean = true

    // Other bots share one capability, so their names carry the bot id.
    fun capabilityName(): String? {
        // For example, capability "otherBot" with botId 42 gives "otherBot_42", and a null botId
        // gives "otherBot_null".
        return if (capability == "otherBot") {
            "${capability}_$botId"
        } else {
            capability
        }
    }

    /**
     * Matches the name_id form built by capabilityName. A capability other than otherBot matches
     * only if its raw string already equals that text.
     */
    fun checkSame(name: String?, id: Number?): Boolean {
        return capabilityName() == "${name}_${id}"
    }

    /**
     * Uses key unless it is null or empty, then falls back to capability. The result is still null
     * when both are missing.
     */
    val capabilityKey get() =
        if (key.isNullOrEmpty()) {
            capability
        } else {
            key
        }

    /**
     * True only for a selected otherBot entry. Any other selected capability gets false.
     */
    fun showSelectBg(): Boolean {
        return if (isSelect) {
            capability == "otherBot"
        } else {
            false
        }
    }

    /**
     * Any field added or reordered here must be added or reordered the same way in
     * createFromParcel, or every later read will be misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(capability)
        parcel.writeString(icon)
        parcel.writeString(selectedIcon)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(defaultQuery)
        parcel.writeStringList(exclusiveCapabilities)
        if (botId != null) {
            parcel.writeInt(1)
            parcel.writeLong(botId)
        } else {
            parcel.writeInt(0)
        }
        if (defaultSelected != null) {
            parcel.writeInt(1)
            parcel.writeInt(
                if (defaultSelected!!) {
                    1
                } else {
                    0
                }
            )
        } else {
            parcel.writeInt(0)
        }
        if (defaultHidden != null) {
            parcel.writeInt(1)
            parcel.writeInt(
                if (defaultHidden) {
                    1
                } else {
                    0
                }
            )
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(botDesc)
        // Writes the presence flag, then the element count, then each child recursively inline, so
        // the reader knows how many children follow.
        if (subCapabilities != null) {
            parcel.writeInt(1)
            parcel.writeInt(subCapabilities.size)
            subCapabilities.forEach {
                it.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }

        if (needTips != null) {
            parcel.writeInt(1)
            parcel.writeInt(
                if (needTips) {
                    1
                } else {
                    0
                }
            )
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BotCapabilityInfo> {
        override fun createFromParcel(parcel: Parcel): BotCapabilityInfo {
            return BotCapabilityInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Each child is read through CREATOR, so nesting of any depth unpacks in the
                    // same order it was written.
                    mutableListOf<BotCapabilityInfo>().apply {
                        repeat(parcel.readInt()) {
                            add(CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<BotCapabilityInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BotCapabilityInfo> = Creator()

        /**
         * One Gson instance, created on first use and shared by all calls.
         */
        private val gson by lazy {
            Gson()
        }

        /**
         * Converts the map to JSON text and parses that back into the typed class. A null map
         * serializes to "null" and comes back as null. Any parse failure prints the stack trace
         * and returns null.
         */
        fun treeMapToCapabilityInfo(map: LinkedTreeMap<String, Any>?): BotCapabilityInfo? {
            return try {
                gson.fromJson(
                    gson.toJson(map),
                    BotCapabilityInfo::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    }
}
