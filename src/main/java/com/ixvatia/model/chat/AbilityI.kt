/*
 * Extends CapabilityI with query, type, placeholder and camera accessors, and makes labelIcon
 * return null by default.
 */
package com.ixvatia.model.chat

interface AbilityI : CapabilityI {
    fun defaultQuery(): String?

    fun type(): AbilityType?

    fun isAiAbility(): Boolean = this is AiAbility

    fun defaultPlaceholder(): String?

    fun isAbility(): Boolean = this is Ability

    override fun labelIcon(): Nothing? = null

    fun isInCamera(): Boolean?
}
