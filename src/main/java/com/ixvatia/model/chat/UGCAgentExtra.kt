/*
 * Holds a set of optional agent fields (strings, a string map, nested config objects, counts and a
 * flag) and moves them through an Android Parcel. writeToParcel lays the fields out in one fixed
 * sequence, and CREATOR.createFromParcel reads them back in exactly that sequence, so the two must
 * always be edited together. Nested config objects write themselves through their own
 * writeToParcel and are rebuilt by their own creators. The map and the primitive fields are
 * encoded inline here.
 */
package com.ixvatia.model.chat

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UGCAgentExtra(
    val authorId: String?,
    val authorName: String?,
    val status: String?,
    val publishTime: Long?,
    val name: String?,
    val botAvatarUrl: String?,
    val botType:String?,
    val systemPromptInfo: Map<String,String>?,
    val soundInfo: SoundInfoConfig?,
    val backgroudImageInfo: BackGroundPictureConfig?,
    val coverImageInfo:BackGroundPictureConfig?,
    val openRemarkingInfo: DescriptionConfig?,
    val descriptionInfo: DescriptionConfig?,
    val converstionChatCount: Int?,
    val userChatCount: Int?,
    val visualMediaAssets: VisualMediaAssetsConfig?,
    val shortDesc: String?,
    val isOriginal: Boolean?,
) : Parcelable {
    /**
     * Reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    // Nullable non-string fields are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings go straight through writeString, which encodes null itself, so no presence flag
        // is written for them.
        parcel.writeString(authorId)
        parcel.writeString(authorName)
        parcel.writeString(status)
        // For example, null writes a single int 0, while 5 writes int 1 then long 5. The reader
        // must check the flag before it reads the long.
        if (publishTime == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(publishTime)
        }
        parcel.writeString(name)
        parcel.writeString(botAvatarUrl)
        parcel.writeString(botType)
        if (systemPromptInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // Map layout is the flag, the entry count, then key and value alternating, so
            // {"a":"b"} becomes 1, 1, "a", "b". The source map's iteration order decides the entry
            // order in the parcel.
            val s = systemPromptInfo.size
            parcel.writeInt(s)
            for ((k, v) in systemPromptInfo) {
                parcel.writeString(k)
                parcel.writeString(v)
            }
        }

        if (soundInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The nested object appends its own fields right after the flag. The matching creator
            // must consume exactly those values, or every later field shifts.
            soundInfo.writeToParcel(parcel, flags)
        }
        if (backgroudImageInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            backgroudImageInfo.writeToParcel(parcel, flags)
        }
        if (coverImageInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            coverImageInfo.writeToParcel(parcel, flags)
        }
        if (openRemarkingInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            openRemarkingInfo.writeToParcel(parcel, flags)
        }
        if (descriptionInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            descriptionInfo.writeToParcel(parcel, flags)
        }
        if (converstionChatCount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(converstionChatCount)
        }
        if (userChatCount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(userChatCount)
        }
        if (visualMediaAssets == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            visualMediaAssets.writeToParcel(parcel, flags)
        }
        parcel.writeString(shortDesc)
        // The Boolean is stored as an int after its presence flag, 1 for true and 0 for false.
        if (isOriginal == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOriginal) 1 else 0)
        }
    }

    /**
     * The companion is named CREATOR so the class exposes the static CREATOR field that the
     * Parcelable contract requires.
     */
    companion object CREATOR : Parcelable.Creator<UGCAgentExtra> {
        /**
         * The suppression covers the cast of the rebuilt map from nullable String types to
         * Map<String, String>.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = UGCAgentExtra(
            authorId = parcel.readString(),
            authorName = parcel.readString(),
            status = parcel.readString(),
            publishTime = if (parcel.readInt() == 0) null else parcel.readLong(),
            name = parcel.readString(),
            botAvatarUrl = parcel.readString(),
            botType = parcel.readString(),
            systemPromptInfo = if (parcel.readInt() == 0) null else {
                // n is the count that writeToParcel wrote, and it also presizes the map.
                val n = parcel.readInt()
                // LinkedHashMap keeps entries in read order. Each repeat reads a key and then a
                // value, mirroring the write loop. The cast itself checks no entries.
                LinkedHashMap<String?, String?>(n).apply { repeat(n) { put(parcel.readString(), parcel.readString()) } } as Map<String, String>
            },
            soundInfo = if (parcel.readInt() == 0) null else SoundInfoConfig.CREATOR.createFromParcel(parcel),
            backgroudImageInfo = if (parcel.readInt() == 0) null else parcelableCreator<BackGroundPictureConfig>().createFromParcel(parcel),
            coverImageInfo = if (parcel.readInt() == 0) null else parcelableCreator<BackGroundPictureConfig>().createFromParcel(parcel),
            openRemarkingInfo = if (parcel.readInt() == 0) null else DescriptionConfig.CREATOR.createFromParcel(parcel),
            descriptionInfo = if (parcel.readInt() == 0) null else DescriptionConfig.CREATOR.createFromParcel(parcel),
            converstionChatCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            userChatCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            visualMediaAssets = if (parcel.readInt() == 0) null else VisualMediaAssetsConfig.CREATOR.createFromParcel(parcel),
            shortDesc = parcel.readString(),
            isOriginal = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        /**
         * Builds a null-filled array of the requested size, as Parcel needs when it reads arrays
         * of this type.
         */
        override fun newArray(size: Int) = arrayOfNulls<UGCAgentExtra>(size)
    }
}
