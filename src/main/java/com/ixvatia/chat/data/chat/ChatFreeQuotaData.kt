/*
 * Groups free-quota entries into four nullable maps, keyed by agent, model, AI-ability and ability
 * id, which are filled from JSON through the serialized names and read through the four getters.
 * The class also passes between Android components as a Parcelable. writeToParcel flattens each
 * map in turn, and CREATOR.createFromParcel reads them back in the same order: agent, model,
 * aiAbility, ability. Each map and each value is preceded by an int presence flag, so nulls
 * survive the round trip. A layout change on one side must be mirrored on the other, or every
 * later field reads shifted data.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcel
import android.os.Parcelable
import annotations.Keep
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

@Keep
data class ChatFreeQuotaData(
    /**
     * key: agentId
     * value: freeQuotaData
     */
    @SerializedName("agent")
    val agent: Map<String?, FreeQuotaData?>? = null,
    /**
     * key: modelId
     * value: freeQuotaData
     */
    @SerializedName("model")
    val model: Map<String?, FreeQuotaData?>? = null,
    /**
     * key: aiAbilityId
     * value: freeQuotaData
     */
    @SerializedName("aiAbility")
    val aiAbility: Map<String?, FreeQuotaData?>? = null,
    /**
     * key: abilityId
     * value: freeQuotaData
     */
    @SerializedName("ability")
    val ability: Map<String?, FreeQuotaData?>? = null
) : Parcelable {
    /**
     * Returns null when the agent map is absent, has no entry for the id, or maps the id to null;
     * the other three lookups behave the same on their own maps.
     */
    fun getFreeQuotaByAgentId(id: String?): FreeQuotaData? {
        return agent?.get(id)
    }

    fun getFreeQuotaByModelId(id: String?): FreeQuotaData? {
        return model?.get(id)
    }

    fun getFreeQuotaByAiAbilityId(id: String?): FreeQuotaData? {
        return aiAbility?.get(id)
    }

    fun getFreeQuotaByAbilityId(id: String?): FreeQuotaData? {
        return ability?.get(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each map is laid out as an int 1 or 0 for present or absent, then the entry count, then for
     * each entry the key string, a 0/1 value flag and, if 1, the FreeQuotaData fields; for example
     * {"a1"=quota, "a2"=null} writes 1, 2, "a1", 1, quota text, quota value, "a2", 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (agent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(agent.size)
            // Entries go out in the map's own iteration order, and the reader rebuilds them into a
            // LinkedHashMap, which keeps that order.
            for ((k, v) in agent) {
                dest.writeString(k)
                if (v == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    v.writeToParcel(dest, flags)
                }
            }
        }
        // The four sections are written back to back with no separator, so only their position
        // tells them apart.
        if (model == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(model.size)
            for ((k, v) in model) {
                dest.writeString(k)
                if (v == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    v.writeToParcel(dest, flags)
                }
            }
        }
        if (aiAbility == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(aiAbility.size)
            for ((k, v) in aiAbility) {
                dest.writeString(k)
                if (v == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    v.writeToParcel(dest, flags)
                }
            }
        }
        if (ability == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ability.size)
            for ((k, v) in ability) {
                dest.writeString(k)
                if (v == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    v.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ChatFreeQuotaData> {
        override fun createFromParcel(parcel: Parcel): ChatFreeQuotaData {
            // Reads must follow the writer's order exactly: a flag of 0 consumes nothing more for
            // that map, and any nonzero flag is treated as present.
            val hasAgent = parcel.readInt()
            val agent = if (hasAgent == 0) null else {
                val size = parcel.readInt()
                // The count read from the parcel sizes the map up front; a count of zero gives an
                // empty map, not null.
                LinkedHashMap<String?, FreeQuotaData?>(size).apply {
                    repeat(size) {
                        // Kotlin evaluates the key read before the right-hand side, so the key,
                        // flag and value are consumed in the order they were written; if a key
                        // repeats, only its last value is kept.
                        this[parcel.readString()] =
                            if (parcel.readInt() == 0) null else FreeQuotaData.CREATOR.createFromParcel(parcel)
                    }
                }
            }
            val hasModel = parcel.readInt()
            val model = if (hasModel == 0) null else {
                val size = parcel.readInt()
                LinkedHashMap<String?, FreeQuotaData?>(size).apply {
                    repeat(size) {
                        this[parcel.readString()] =
                            if (parcel.readInt() == 0) null else FreeQuotaData.CREATOR.createFromParcel(parcel)
                    }
                }
            }
            val hasAiAbility = parcel.readInt()
            val aiAbility = if (hasAiAbility == 0) null else {
                val size = parcel.readInt()
                LinkedHashMap<String?, FreeQuotaData?>(size).apply {
                    repeat(size) {
                        this[parcel.readString()] =
                            if (parcel.readInt() == 0) null else FreeQuotaData.CREATOR.createFromParcel(parcel)
                    }
                }
            }
            val hasAbility = parcel.readInt()
            val ability = if (hasAbility == 0) null else {
                val size = parcel.readInt()
                LinkedHashMap<String?, FreeQuotaData?>(size).apply {
                    repeat(size) {
                        this[parcel.readString()] =
                            if (parcel.readInt() == 0) null else FreeQuotaData.CREATOR.createFromParcel(parcel)
                    }
                }
            }
            return ChatFreeQuotaData(
                agent = agent,
                model = model,
                aiAbility = aiAbility,
                ability = ability
            )
        }

        override fun newArray(size: Int): Array<ChatFreeQuotaData?> {
            return arrayOfNulls(size)
        }
    }
}
