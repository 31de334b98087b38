/*
 * Reduces a theme detail to name-to-text pairs for its selected values, and the detail's type
 * picks the rule. A menu also recurses into the chosen value's nested detail.
 */
package com.ixvatia.model.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AbilityThemeDetail(
    val id: String?,
    val type: String?,
    val name: String?,
    val value: List<AbilityThemeValueData>?
) : Parcelable {

    fun pureQuery(): Map<String, String> {
        return when (type()) {
            // Only the first selected value counts. Its nested detail's pairs are added
            // afterwards, so they override an entry with the same name.
            ThemeType.MENU -> value?.find { it.isSelected }?.let { vl ->
                mapOf(
                    (name.orEmpty()) to (vl.text
                        ?: "")
                ).plus(vl.themes?.pureQuery() ?: emptyMap())
            } ?: emptyMap()
            // Each selected group value is stored under its parent's text. If several are selected
            // under one parent, only the last one is kept.
            ThemeType.GROUP -> mutableMapOf<String, String>().apply {
                value?.forEach { parent ->
                    parent.groupValues?.forEach { groupValue ->
                        if (groupValue.isSelected) {
                            this.put(
                                parent.text.orEmpty() ,
                                groupValue.text.orEmpty()
                            )
                        }
                    }
                }
            }
            ThemeType.IMAGE, ThemeType.TEXT -> value?.find { it.isSelected }?.let {
                mapOf(name.orEmpty() to (it.text ?: ""))
            } ?: emptyMap()
            ThemeType.NONE -> emptyMap()
        }

    }

    fun type() = ThemeType.fromType(type)
}
