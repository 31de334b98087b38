/*
 * Holds one chat ability's settings, exposes them through the AbilityI accessors, and can be sent
 * across Android Parcels. needLogin and needBindPhone fall back to false, and isSelected reads and
 * writes defaultSelected. writeToParcel and the private Parcel constructor must keep exactly the
 * same field order. Strings are written directly, while each nullable enum, flag or list gets a
 * presence int first. Sub-abilities are nested full records, written and read recursively through
 * CREATOR.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Ability(
    private val abilityId: String?,
    private val abilityName: String?,
    private val icon: String?,
    private val selectedIcon: String? = null,
    private val description: String?,
    private val defaultQuery: String? = null,
    private val defaultPlaceholder: String? = null,
    private val abilityType: AbilityType?,
    private var defaultSelected: Boolean?,
    private val needTips: Boolean? = false,
    private val isInCamera: Boolean? = null,
    private val needLogin: Boolean?,
    private val needBindPhone: Boolean?,
    val subAbilityList: List<Ability>?,
    val extraInfo: String?
) : Parcelable, AbilityI {

    override fun label(): Nothing? = null

    override fun id(): String? = abilityId
    override fun defaultQuery(): String? = defaultQuery
    override fun description(): String? = description
    override fun needTips(): Boolean? = needTips
    override fun needLogin(): Boolean = needLogin ?: false
    override fun needBindPhone(): Boolean = needBindPhone ?: false
    override fun icon(): String? = icon
    override fun isAiAbility(): Boolean = this is AiAbility
    override fun isAbility(): Boolean = this is Ability
    override val isBotModel: Boolean get() = super.isBotModel
    override fun isInCamera(): Boolean? = isInCamera
    override fun name(): String? = abilityName
    override fun defaultPlaceholder(): String? = defaultPlaceholder
    override fun type(): AbilityType? = abilityType
    /**
     * Setting this changes defaultSelected, which is a constructor property, so it also changes
     * the data class equals and hashCode results.
     */
    override var isSelected: Boolean
        get() = defaultSelected ?: false
        set(select) {
            defaultSelected = select
        }
    override fun selectedIcon(): String? = selectedIcon

    // Parcelable 实现
    private constructor(parcel: Parcel) : this(
        abilityId = parcel.readString(),
        abilityName = parcel.readString(),
        icon = parcel.readString(),
        selectedIcon = parcel.readString(),
        description = parcel.readString(),
        defaultQuery = parcel.readString(),
        defaultPlaceholder = parcel.readString(),
        abilityType = parcel.readInt().takeIf { it != 0 }?.let { AbilityType.valueOf(parcel.readString()!!) },
        defaultSelected = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        needTips = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        isInCamera = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        needLogin = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        needBindPhone = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        subAbilityList = parcel.readInt().takeIf { it != 0 }?.let {
            // The presence flag was nonzero, so the next int is the child count; for example, 2
            // means two complete child records follow.
            val size = parcel.readInt()
            val list = ArrayList<Ability>(size)
            repeat(size) {
                // Each child is read with the same layout as its parent, so nested sub-abilities
                // are handled recursively.
                list.add(CREATOR.createFromParcel(parcel))
            }
            list
        },
        extraInfo = parcel.readString()
    ) {}

    /**
     * Writes fields in the order the Parcel constructor reads them, so adding, removing or
     * reordering a write without the same change there corrupts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(abilityId)
        parcel.writeString(abilityName)
        parcel.writeString(icon)
        parcel.writeString(selectedIcon)
        parcel.writeString(description)
        parcel.writeString(defaultQuery)
        parcel.writeString(defaultPlaceholder)
        // The enum is stored by name after a 1 flag, and reading uses valueOf, which throws if the
        // name no longer matches a constant.
        if (abilityType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(abilityType.name)
        }
        // Nullable Boolean layout: null writes a single 0, true writes 1 then 1, and false writes
        // 1 then 0.
        if (defaultSelected == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (defaultSelected!!) 1 else 0)
        }
        if (needTips == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (needTips!!) 1 else 0)
        }
        if (isInCamera == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isInCamera!!) 1 else 0)
        }
        if (needLogin == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (needLogin) 1 else 0)
        }
        val actualNeedBindPhone = needBindPhone
        if (actualNeedBindPhone == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (actualNeedBindPhone) 1 else 0)
        }
        // A list with two children writes 1, then 2, then each child's complete record, while a
        // null list writes only 0.
        if (subAbilityList == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(subAbilityList.size)
            subAbilityList.forEach { it.writeToParcel(parcel, flags) }
        }
        // Written last, after any nested children, to match extraInfo being the final read in the
        // Parcel constructor.
        parcel.writeString(extraInfo)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Ability> {
        override fun createFromParcel(parcel: Parcel): Ability = Ability(parcel)
        override fun newArray(size: Int): Array<Ability?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposed as a static field named CREATOR, which the Android Parcelable mechanism looks up
         * when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Ability> = Creator()
    }
}
