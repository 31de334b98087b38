/*
 * Turns a parsed capability theme into the selections a request sends, as option-name to
 * option-text pairs.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CapabilityThemeData(
    val id: String?,
    val type: String?,
    val name: String?,
    val value: List<CapabilityThemeValueData>?
) : Parcelable {

    fun type() = ThemeType.fromType(type)

    // Collects the selected entries as option-name to option-text pairs, following nested themes for menus.
    fun pureQuery(): Map<String, String> = when (type()) {
        ThemeType.NONE -> mapOf()
        ThemeType.GROUP -> {
            val result = mutableMapOf<String, String>()
            value?.forEach { data ->
                data.groupValues?.forEach { data2 ->
                    if (data2.isSelected) {
                        // A later selected value in the same group overwrites an earlier one, so
                        // each group keeps only its last selected value.
                        result[data.text ?: ""] = data2.text ?: ""
                    }
                }
            }
            result
        }

        ThemeType.TEXT, ThemeType.IMAGE -> {
            // Only the first selected entry counts; if nothing is selected or value is null, the
            // theme adds nothing.
            val ele = value?.firstOrNull { it.isSelected } ?: return mapOf()
            mapOf((name ?: "") to (ele.text ?: ""))
        }

        ThemeType.MENU -> {
            val ele = value?.firstOrNull { it.isSelected } ?: return mapOf()
            val result = mutableMapOf<String, String>()
            result[name ?: ""] = ele.text ?: ""
            // Nested selections are merged after this theme's own pair, so a nested option with
            // the same name replaces it.
            result.putAll(ele.themes?.pureQuery() ?: emptyMap())
            result
        }
    }
}
