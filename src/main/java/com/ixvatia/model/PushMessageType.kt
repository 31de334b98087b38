/*
 * Pairs each push message type with its string code; one exists.
 */
package com.ixvatia.model

enum class PushMessageType(val type: String){
    TYPE_REPORT("xbreport")
}
