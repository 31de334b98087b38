/*
 * Parcelable record linking a model id and an AI ability id to a list of abilities.
 */
package com.ixvatia.model.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BotAbility(
    val modelId: String?,
    val aiAbilityId: String?,
    val abilityList: List<Ability>?
) : Parcelable
