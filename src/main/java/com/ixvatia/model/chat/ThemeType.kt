/*
 * fromType matches the exact, case-sensitive type string and falls back to NONE for null or
 * unknown input, for example "text".
 */
package com.ixvatia.model.chat

import androidx.annotation.Nullable

/**
 * 会话的主题
 */
enum class ThemeType(val type: String) {
    NONE("None"),
    TEXT("Text"),
    IMAGE("Image"),
    GROUP("Group"),
    MENU("Menu"),
    ;

    companion object {
        fun fromType(@Nullable type: String?): ThemeType {
            return ThemeType.entries.firstOrNull { it.type == type } ?: NONE
        }
    }
}
