/*
 * Holds one AI ability's display and access settings and carries it between Android components as
 * a Parcelable. Callers read it through the AbilityI accessors, which mostly pass fields through.
 * writeToParcel and Creator.createFromParcel form a pair: the reader must consume values in
 * exactly the order the writer emits them, and the platform rebuilds instances through the
 * companion CREATOR.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AiAbility(
    private val aiAbilityId: String?,
    private val aiAbilityName: String?,
    private val icon: String?,
    private val description: String?,
    private val defaultQuery: String? = null,
    private val defaultPlaceholder: String? = null, // 默认输入框placeholder
    private val aiAbilityType: AbilityType?,
    private val needTips: Boolean? = false,
    private val label: String? = null,
    private val isInCamera: Boolean? = null,
    private val needLogin: Boolean?,
    private val needBindPhone: Boolean?,
    val backgroudStyle: Int? = null,
    val extraInfo: String?
) : Parcelable, AbilityI {

    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * copy and the parcel; a rebuilt instance starts unselected.
     */
    override var isSelected: Boolean = false

    override fun id(): String? {
        return aiAbilityId
    }

    override fun name(): String? {
        return aiAbilityName
    }

    override fun icon(): String? {
        return icon
    }

    override fun description(): String? {
        return description
    }

    override fun type(): AbilityType? {
        return aiAbilityType
    }

    override fun defaultQuery(): String? {
        return defaultQuery
    }

    /**
     * A null requirement is treated as not required; needBindPhone follows the same rule.
     */
    override fun needLogin(): Boolean {
        return needLogin ?: false
    }

    override fun needBindPhone(): Boolean {
        return needBindPhone ?: false
    }

    override fun needTips(): Boolean? {
        return needTips
    }

    override fun label(): String? {
        return label
    }

    override fun isInCamera(): Boolean? {
        return isInCamera
    }

    override fun defaultPlaceholder(): String? {
        return defaultPlaceholder
    }

    /**
     * Always null, because this type has no separate selected icon.
     */
    override fun selectedIcon(): Nothing? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(aiAbilityId)
        out.writeString(aiAbilityName)
        out.writeString(icon)
        out.writeString(description)
        out.writeString(defaultQuery)
        out.writeString(defaultPlaceholder)
        // Nullable values are preceded by a 0/1 presence flag
        if (aiAbilityType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(aiAbilityType.name)
        }
        if (needTips == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // needTips = true is written as the pair 1, 1 and false as 1, 0, so false stays
            // distinct from null.
            out.writeInt(if (needTips) 1 else 0)
        }
        out.writeString(label)
        if (isInCamera == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isInCamera) 1 else 0)
        }
        if (needLogin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (needLogin) 1 else 0)
        }
        if (needBindPhone == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (needBindPhone) 1 else 0)
        }
        // A style of 7 writes 1 then 7, so a style of 0 round-trips as a present value rather than
        // as null.
        if (backgroudStyle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(backgroudStyle)
        }
        out.writeString(extraInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AiAbility> {
        override fun createFromParcel(parcel: Parcel): AiAbility {
            // Named arguments are evaluated in the order written here, which must match the
            // writer's sequence, or every later read lands on the wrong value. Each presence int
            // of 0 yields null and skips the value read. Otherwise the next value is read, so the
            // needTips pair 1, 0 becomes false. valueOf throws for any name not in AbilityType.
            return AiAbility(
                aiAbilityId = parcel.readString(),
                aiAbilityName = parcel.readString(),
                icon = parcel.readString(),
                description = parcel.readString(),
                defaultQuery = parcel.readString(),
                defaultPlaceholder = parcel.readString(),
                aiAbilityType = parcel.readInt().takeIf { it != 0 }?.let { AbilityType.valueOf(parcel.readString()!!) },
                needTips = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                label = parcel.readString(),
                isInCamera = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                needLogin = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                needBindPhone = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                backgroudStyle = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                extraInfo = parcel.readString(),
            )
        }

        /**
         * The platform calls this to size arrays of parcelled instances, and every entry starts as
         * null.
         */
        override fun newArray(size: Int): Array<AiAbility?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiAbility> = Creator()
    }
}
