/*
 * Holds one chat bot's profile and per-model ability setup, and carries it between Android
 * components through hand-written Parcelable code. writeToParcel and Creator.createFromParcel must
 * agree field by field on order. Each nullable number, nested object, list or map is preceded by
 * an int flag: 0 for null, 1 for present. Lists and the map also write their size before their
 * elements. abilityList and aiAbilityList search the private lists by model id, and CREATOR is the
 * entry point Android uses to rebuild an instance.
 */
package com.ixvatia.model.chat

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Nullable
import androidx.annotation.Keep

/**
 * The defaults let a BotItem be built from only a few named arguments, as mainBot does. kind and
 * the three model lists are private and are reached only through the methods below.
 */
@Keep
data class BotItem(
    var id: String = "",
    var name: String = "",
    @Nullable
    var description: String? = "",
    @Nullable
    var avatar: String? = "",
    @Deprecated(level = DeprecationLevel.WARNING, message = "废弃")
    @Nullable
    val alias: String? = "",
    @Nullable
    val state: Int? = null,
    @Nullable
    private val kind: Int? = null,
    @Nullable
    val botIndex: Int? = null,
    @Nullable
    var page: Int? = null,
    @Nullable
    val openingRemarks: String? = null,
    @Nullable
    val sugQuestions: List<String>? = null,
    @Nullable
    var extra: BotExtra? = null,
    @Nullable
    val operateExtra: OperateExtra? = null,
    @Nullable val fullDesc: String? = null,
    @Nullable var addedTool: Boolean? = false, // 是否添加了工具
    @Nullable val canToolPageEdit: Boolean? = false, // 是否可编辑工具
    @Nullable var botType: String? = null, // 机器人类型
    @Nullable var privacyModeAvatar: String? = null, // 隐私模式图片
    @Nullable private val modelList: List<BotModel>? = null,
    @Nullable private val model2AIAbilityList: List<BotAIAbility>? = null,
    @Nullable private val modelAIAbility2AbilityList: List<BotAbility>? = null,
    @Nullable val promptMap: Map<String, AbilityThemeData>? = null,
    ) : Parcelable {

    /**
     * These three properties are declared in the body, not the constructor, so they take no part
     * in equals, hashCode, copy or the parcel written below.
     */
    @Deprecated(level = DeprecationLevel.WARNING, message = "废弃")
    @Nullable
    var displayType: Int? = null
        private set

    @Nullable
    var avatarResId: Int? = null
    @Deprecated(level = DeprecationLevel.WARNING, message = "废弃")
    @Nullable
    var defaultSelected: Int? = null
        private set
        get() = field

    /**
     * Returns true when state is absent or holds any value other than 1: null gives true, 0 gives
     * true, 1 gives false and 2 gives true.
     */
    fun enable(): Boolean {
        return state == null || state != 1
    }

    /**
     * Only kind == 1 counts, so a null kind gives false.
     */
    fun isQLeftKind(): Boolean {
        return kind == 1
    }

    /**
     * Whitespace-only remarks count the same as null or empty.
     */
    fun openingRemarksIsNull(): Boolean {
        return openingRemarks.isNullOrBlank()
    }

    /**
     * Takes the first entry matching both ids, so later duplicates are ignored. It returns null
     * when the list is null, nothing matches or the match has no abilityList. Abilities whose
     * type() is null or unsupported are dropped, so the result can be an empty list.
     */
    @Nullable
    fun abilityList(modelId: String, aiAbilityId: String): List<Ability>? {
        return modelAIAbility2AbilityList?.firstOrNull { it.modelId == modelId && it.aiAbilityId == aiAbilityId }?.abilityList?.filter { it.type()?.supportAbility() == true }
    }

    /**
     * Same lookup as abilityList, but matches on modelId alone and filters with supportAiAbility.
     */
    @Nullable
    fun aiAbilityList(modelId: String): List<AiAbility>? {
        return model2AIAbilityList?.firstOrNull { it.modelId == modelId }?.aiAbilityList?.filter { it.type()?.supportAiAbility() == true }
    }

    /**
     * Returns the private list as stored, without the support filtering the other lookups apply.
     */
    @Nullable
    fun modelList(): List<BotModel>? {
        return modelList
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings go straight to writeString, which accepts null. Every other nullable value uses the
     * flag scheme, and the order here must match Creator exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(avatar)
        dest.writeString(alias)
        // With state = 3 this writes 1 then 3. With null it writes only 0, so the reader takes one
        // int and moves on.
        if (state == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(state)
        }
        if (kind == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(kind)
        }
        if (botIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(botIndex)
        }
        if (page == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // page is a var, so Kotlin cannot smart-cast it after the null check, which is why the
            // !! is here.
            dest.writeInt(page!!)
        }
        dest.writeString(openingRemarks)
        dest.writeStringList(sugQuestions)
        // A nested object writes its own fields after the flag. Its writeToParcel layout must
        // therefore match the CREATOR used to read it back.
        if (extra == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            extra?.writeToParcel(dest, flags)
        }
        if (operateExtra == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            operateExtra?.writeToParcel(dest, flags)
        }
        dest.writeString(fullDesc)
        if (addedTool == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans use two ints: null writes 0, false writes 1, 0 and true writes 1, 1.
            dest.writeInt(if (addedTool == true) 1 else 0)
        }
        if (canToolPageEdit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canToolPageEdit == true) 1 else 0)
        }
        dest.writeString(botType)
        dest.writeString(privacyModeAvatar)
        // Two models write 1, 2, model0, model1. An empty list writes 1, 0 and comes back as an
        // empty list, not null.
        if (modelList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(modelList.size)
            for (model in modelList) {
                model.writeToParcel(dest, flags)
            }
        }
        if (model2AIAbilityList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(model2AIAbilityList.size)
            for (aiAbility in model2AIAbilityList) {
                aiAbility.writeToParcel(dest, flags)
            }
        }
        if (modelAIAbility2AbilityList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(modelAIAbility2AbilityList.size)
            for (item in modelAIAbility2AbilityList) {
                item.writeToParcel(dest, flags)
            }
        }
        if (promptMap == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(promptMap.size)
            // Each entry is written as key then value, in the map's iteration order.
            for ((key, value) in promptMap) {
                dest.writeString(key)
                value.writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<BotItem> {
        /**
         * Reads in exactly the order writeToParcel wrote. id and name are asserted non-null
         * because the constructor needs non-null Strings.
         */
        override fun createFromParcel(source: Parcel): BotItem {
            val id = source.readString()!!
            val name = source.readString()!!
            val description = source.readString()
            val avatar = source.readString()
            val alias = source.readString()
            // The flag int is read first, and the value int is consumed only when the flag is
            // non-zero.
            val state = if (source.readInt() == 0) null else source.readInt()
            val kind = if (source.readInt() == 0) null else source.readInt()
            val botIndex = if (source.readInt() == 0) null else source.readInt()
            val page = if (source.readInt() == 0) null else source.readInt()
            val openingRemarks = source.readString()
            val sugQuestions = source.createStringArrayList()
            val extra = if (source.readInt() == 0) null else BotExtra.CREATOR.createFromParcel(source)
            val operateExtra = if (source.readInt() == 0) null else OperateExtra.CREATOR.createFromParcel(source)
            val fullDesc = source.readString()
            // The second int maps back to a Boolean: any non-zero value is true.
            val addedTool = if (source.readInt() == 0) null else source.readInt() != 0
            val canToolPageEdit = if (source.readInt() == 0) null else source.readInt() != 0
            val botType = source.readString()
            val privacyModeAvatar = source.readString()
            var modelList: List<BotModel>? = null
            if (source.readInt() != 0) {
                val size = source.readInt()
                val list = ArrayList<BotModel>(size)
                repeat(size) {
                    list.add(BotModel.CREATOR.createFromParcel(source))
                }
                modelList = list
            }
            var model2AIAbilityList: List<BotAIAbility>? = null
            if (source.readInt() != 0) {
                val size = source.readInt()
                val list = ArrayList<BotAIAbility>(size)
                repeat(size) {
                    // parcelableCreator is the kotlinx.parcelize lookup of the type's Creator. It
                    // reads one element in the layout that type's writeToParcel produced.
                    list.add(parcelableCreator<BotAIAbility>().createFromParcel(source))
                }
                model2AIAbilityList = list
            }
            var modelAIAbility2AbilityList: List<BotAbility>? = null
            if (source.readInt() != 0) {
                val size = source.readInt()
                val list = ArrayList<BotAbility>(size)
                repeat(size) {
                    list.add(parcelableCreator<BotAbility>().createFromParcel(source))
                }
                modelAIAbility2AbilityList = list
            }


            // 读取 Map<String, AbilityThemeData>
            val promptMap = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                // LinkedHashMap keeps entries in the order they were written. Keys are typed as
                // nullable because readString may return null, which is why the cast is needed at
                // construction.
                LinkedHashMap<String?, AbilityThemeData>(size).apply {
                    repeat(size) {
                        val key = source.readString()
                        val value = parcelableCreator<AbilityThemeData>().createFromParcel(source)
                        put(key, value)
                    }
                }
            }

            @Suppress("UNCHECKED_CAST")
            return BotItem(
                id = id,
                name = name,
                description = description,
                avatar = avatar,
                alias = alias,
                state = state,
                kind = kind,
                botIndex = botIndex,
                page = page,
                openingRemarks = openingRemarks,
                sugQuestions = sugQuestions,
                extra = extra,
                operateExtra = operateExtra,
                fullDesc = fullDesc,
                addedTool = addedTool,
                canToolPageEdit = canToolPageEdit,
                botType = botType,
                privacyModeAvatar = privacyModeAvatar,
                modelList = modelList,
                model2AIAbilityList = model2AIAbilityList,
                modelAIAbility2AbilityList = modelAIAbility2AbilityList,
                promptMap = promptMap as Map<String, AbilityThemeData>?,
            )
        }

        /**
         * Android uses this to allocate typed arrays when it unparcels arrays of BotItem.
         */
        override fun newArray(size: Int): Array<BotItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BotItem> = Creator()

        /**
         * Builds a fixed default bot with only id, name, description and avatar set. Every other
         * field keeps its default, so enable() is true and all model lookups return null.
         */
        fun mainBot(): BotItem {
            return BotItem(
                id = "70",
                name = "小白",
                description = "让生活更简单",
                avatar = "https://static.example/bots/main/avatar.png"
            )
        }
    }
}
