/*
 * Describes one selectable capability that Gson reads from JSON and that can be passed as a
 * Parcelable. Its key sets the kind of selection, and getKeyPromptPairMap maps that key to the
 * prompt of the chosen option.
 */
package com.ixvatia.chat.data.chat

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MultCapabilityBasicData(
    @SerializedName("key") val key: String? = null,
    @SerializedName("action") val action: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("prompt") val prompt: String? = null,
    @SerializedName("extraInfo") val extraInfo: MultCapabilityExtraInfoData? = null,
) : Parcelable {

    /**
     * Each flag is true only when key equals its one fixed string, so a null key makes all four
     * flags false.
     */
    val isSelectText get() = listOf("size").contains(key)
    val isSelectImage get() = listOf("style").contains(key)
    val isSelectGroup get() = listOf("group").contains(key)
    val isSelectTextLines get() = listOf("icon").contains(key)

    /**
     * This never actually returns null: with no extraInfo, no options or no chosen option the map
     * is empty, and a null key is stored as an empty string.
     */
    fun getKeyPromptPairMap(): Map<String, String>? {
        val map = mutableMapOf<String, String>()
        if (isSelectGroup) {
            // Every chosen option writes under the same key, so the last chosen option's prompt remains.
            extraInfo?.options?.filter { it.isChoose }?.forEach { opt ->
                map[key.orEmpty()] = opt.choosePrompt
            }
        } else {
            extraInfo?.options?.find { it.isChoose }?.let {
                map[key.orEmpty()] = it.choosePrompt
            }
        }

        return map
    }

}
