package com.ixvatia.model.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AbilityThemeValueData(
    val id: String?,
    val icon: String?,
    val text: String?,
    val needTips: Boolean?,
    val groupValues: List<AbilityThemeValueData>?,
    val themes: AbilityThemeDetail?,
    val defaultQuery: String? = null,
    /** How a value of a group behaves when tapped: see [SubThemeType]. */
    val type: String? = null,
) : Parcelable {
    fun type(): SubThemeType = SubThemeType.fromType(type)


    /**
     * Declared outside the constructor, so Parcelize does not write these fields and data-class
     * equals, hashCode and copy ignore them.
     */
    var isSelected = false
    var unReadID: String? = null
}
