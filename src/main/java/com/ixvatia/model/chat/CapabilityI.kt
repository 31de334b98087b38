/*
 * Describes a selectable capability: its id, login and phone-binding requirements, display texts
 * and icons, and a selection flag.
 */
package com.ixvatia.model.chat

interface CapabilityI {
    fun id(): String?
    fun needLogin(): Boolean
    fun needBindPhone(): Boolean
    fun needTips(): Boolean?
    val isBotModel: Boolean
        get() = false
    fun icon(): String?
    fun selectedIcon(): String?
    fun labelIcon(): String?
    fun name(): String?
    fun description(): String?
    fun label(): String?
    var isSelected: Boolean
}
