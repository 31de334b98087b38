/*
 * Request body naming a file to parse; Gson writes the ability fields under the target-prefixed
 * keys.
 */
package com.ixvatia.chat.data.chat

import com.google.gson.annotations.SerializedName
import com.ixvatia.model.chat.AbilityType

data class FileParseReq(
    val fileId: String? = "",
    @SerializedName("targetAbilityId")
    val abilityId: String? = null,
    @SerializedName("targetAbilityType")
    val abilityType: AbilityType? = null,
)
