/*
 * Maps a type string to a ThemeType by exact, case-sensitive match, and returns NONE for null or
 * unknown strings.
 */
package com.ixvatia.chat.data.chat

enum class ThemeType(val type: String) {
    NONE("None"),
    TEXT("Text"),
    IMAGE("Image"),
    GROUP("Group"),
    MENU("Menu");
    companion object {
        fun fromType(type: String?): ThemeType {
            return entries.firstOrNull { it.type == type } ?: NONE
        }
    }
}
