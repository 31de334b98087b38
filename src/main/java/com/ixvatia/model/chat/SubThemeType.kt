/*
 * Sub-theme kinds keyed by their type strings.
 */
package com.ixvatia.model.chat

enum class SubThemeType(val type: String) {
    NONE("None"),
    GROUP("Group"),
    MENU("Menu"),
    ABILITY("Ability"),
    ;

    companion object {

        /**
         * Matching is exact and case-sensitive: null, unknown or "group" all give NONE.
         */
        fun fromType(type: String?): SubThemeType {
            return entries.find { it.type == type } ?: NONE
        }
    }
}
