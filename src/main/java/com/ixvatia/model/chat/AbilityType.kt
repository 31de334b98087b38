/*
 * Names the kinds of ability and checks each kind against two fixed lists, one for AI abilities
 * and one for general ones.
 */
package com.ixvatia.model.chat

enum class AbilityType {
    HAMBURGER,  // 汉堡菜单
    MEDIA_GATHER,
    CAMERA,
    IMAGE,
    FILE,
    TOGGLE,
    QUERY,
    POPUP_SELECT,
    EXAMPLE,
    ;

    fun supportAbility() = SUPPORT_ABILITY.contains(this)
    fun supportAiAbility() = SUPPORT_AI_ABILITY.contains(this)

    companion object {
        val SUPPORT_AI_ABILITY: List<AbilityType> = listOf(
            HAMBURGER
        )

        // POPUP_SELECT and EXAMPLE sit in neither list, so both checks return false for them.
        val SUPPORT_ABILITY: List<AbilityType> = listOf(
            MEDIA_GATHER,
            CAMERA,
            IMAGE,
            FILE,
            TOGGLE,
            QUERY,
        )
    }
}
