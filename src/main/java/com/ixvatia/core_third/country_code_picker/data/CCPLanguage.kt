/*
 * Lists the picker languages and maps a language code to one of them, falling back to English.
 */
package com.ixvatia.core_third.country_code_picker.data

enum class CCPLanguage(var code: String, var country: String? = null, var script: String? = null) {

    CHINESE_SIMPLIFIED("zh", "CN", "Hans"),
    ENGLISH("en");

    companion object {
        /**
         * For example, "zh" gives CHINESE_SIMPLIFIED, and any code that matches no entry gives
         * ENGLISH.
         */
        fun forCountryNameCode(code: String): CCPLanguage {
            var language = ENGLISH
            for (entry in entries) {
                if (entry.code == code) {
                    language = entry
                }
            }
            return language
        }
    }
}
