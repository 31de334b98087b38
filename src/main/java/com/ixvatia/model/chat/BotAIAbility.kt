/*
 * Parcelable pairing of a model id with its list of AI abilities.
 */
package com.ixvatia.model.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BotAIAbility(
    val modelId: String?,
    val aiAbilityList: List<AiAbility>?
) : Parcelable
