/*
 * Bundles five optional sub-configurations for a conversation and flattens them into a Parcel.
 * Each field is written as an int presence flag, 0 for null and 1 for present. When present, the
 * flag is followed by the nested object's own parcel data. createFromParcel reads the flags and
 * objects back in the same order. The background config is rebuilt through the parcelize creator,
 * while the others use their types' CREATOR fields.
 */
package com.ixvatia.model.chat

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ConversationConfigResp(
    val backGroundPictureConfig: BackGroundPictureConfig? = null, // 背景图配置
    val rolplayModeConfig: RoleplayModeConfig? = null, // 角色扮演模式配置
    val soundInfoConfig: SoundInfoConfig? = null, // 声音配置
    val ttsConfig: SoundInfoConfig? = null,
    val visualMediaAssetsConfig: VisualMediaAssetsConfig? = null // 视觉媒体资产配置
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationConfigResp> = object : Parcelable.Creator<ConversationConfigResp> {
            override fun createFromParcel(parcel: Parcel): ConversationConfigResp {
                // Named arguments are evaluated in the order written, so each readInt consumes the
                // flag just before the object it guards. For example, a parcel holding 0, 1, the
                // roleplay data, then 0, 0, 0 gives a value where only rolplayModeConfig is
                // non-null.
                return ConversationConfigResp(
                    backGroundPictureConfig = if (parcel.readInt() == 0) null else parcelableCreator<BackGroundPictureConfig>().createFromParcel(
                        parcel
                    ),
                    rolplayModeConfig = if (parcel.readInt() == 0) null else RoleplayModeConfig.CREATOR.createFromParcel(
                        parcel
                    ),
                    soundInfoConfig = if (parcel.readInt() == 0) null else SoundInfoConfig.CREATOR.createFromParcel(
                        parcel
                    ),
                    ttsConfig = if (parcel.readInt() == 0) null else SoundInfoConfig.CREATOR.createFromParcel(
                        parcel
                    ),
                    visualMediaAssetsConfig = if (parcel.readInt() == 0) null else VisualMediaAssetsConfig.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<ConversationConfigResp?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * This sequence must mirror createFromParcel. Dropping or reordering one flag would misalign
     * every later read.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        if (backGroundPictureConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object appends its fields right after the flag, with no length prefix.
            // The reader therefore relies on that object's creator consuming exactly what it
            // wrote.
            backGroundPictureConfig.writeToParcel(dest, flags)
        }
        if (rolplayModeConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rolplayModeConfig.writeToParcel(dest, flags)
        }
        if (soundInfoConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            soundInfoConfig.writeToParcel(dest, flags)
        }
        // ttsConfig has the same SoundInfoConfig type as soundInfoConfig. The two are told apart
        // only by their position in the parcel.
        if (ttsConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ttsConfig.writeToParcel(dest, flags)
        }
        if (visualMediaAssetsConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            visualMediaAssetsConfig.writeToParcel(dest, flags)
        }
    }
}
