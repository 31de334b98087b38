/*
 * Declares an enum with two constants, marking and baike, whose ordinals are 0 and 1.
 */
package com.ixvatia.chat.data.chat

enum class HighLightType {
    marking,
    baike
}
