/*
 * Names the two highlight kinds as lowercase enum constants.
 */
package com.ixvatia.model.chat

enum class HighLightType{
    marking,baike
}
