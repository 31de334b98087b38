/*
 * Collects optional capability ids so they can be flattened into one list.
 */
package com.ixvatia.model.chat

data class CapabilityIds(
    var modelId: String? = null,
    var aiAbilityId: String? = null,
    var abilityId: List<String>? = null,
) {
    /**
     * Order is modelId, aiAbilityId, then abilityId; nulls are skipped.
     */
    fun ids() = mutableListOf<String>().apply {
        modelId?.let { add(it) }
        aiAbilityId?.let { add(it) }
        abilityId?.let { addAll(it) }
    }
}
