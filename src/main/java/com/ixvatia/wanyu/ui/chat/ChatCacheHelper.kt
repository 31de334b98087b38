/*
 * Persists a chat history list as JSON in CacheStore, keyed by user id, bot id and conversation
 * id. A custom Gson deserializer picks QuestionData or AnswerData for each element from its
 * integer "type" field, so the mixed ChatData list can be read back. saveHistory strips in-memory
 * links and drops questions that were not sent successfully or were banned before serializing.
 * loadHistory returns an empty list for blank ids or any read or parse failure.
 */
package com.ixvatia.wanyu.ui.chat

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.ixvatia.wanyu.data.bot.AnswerData
import com.ixvatia.wanyu.data.bot.ChatData
import com.ixvatia.wanyu.data.bot.ChatType
import com.ixvatia.wanyu.data.bot.QuestionData
import com.ixvatia.wanyu.data.bot.QuestionStatus
import com.ixvatia.wanyu.manager.UserManager
import storage.CacheStore
import java.lang.reflect.Type

object ChatCacheHelper {

    private const val CACHE_NAME: String = "chat_cache"

    /**
     * The adapter is registered for ChatData only, so the subclasses passed to context.deserialize
     * use Gson's default handling and do not recurse back into this deserializer.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ChatData::class.java, ChatDataDeserializer())
        .create()

    private class ChatDataDeserializer : JsonDeserializer<ChatData> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ChatData {
            val obj = json?.asJsonObject ?: throw JsonParseException("Invalid JSON")

            // A missing "type" field throws here, and the catch in loadHistory turns that into an
            // empty list.
            val type = obj.get("type").asInt

            return when (type) {
                ChatType.Question.value ->
                    context?.deserialize<QuestionData>(obj, QuestionData::class.java)

                ChatType.Answer.value ->
                    context?.deserialize<AnswerData>(obj, AnswerData::class.java)

                else ->
                    throw JsonParseException("Unknown animal type")
            } ?: throw JsonParseException("Deserialization error")
        }
    }

    /**
     * For example, user "u1", bot "b2" and conversation "c3" give "chat_cache-u1-b2-c3". With no
     * user id, the middle segment is empty: "chat_cache--b2-c3".
     */
    private fun buildCacheKey(botId: String, cId: String) = "${CACHE_NAME}-${UserManager.getUserId() ?: ""}-${botId}-${cId}"

    fun loadHistory(botId: String, cId: String?): List<ChatData> {
        if (botId.isEmpty() || cId.isNullOrBlank()) return emptyList()
        return try {
            val cacheKey = buildCacheKey(botId, cId)
            val jsonString = CacheStore.getInstance().getString(cacheKey)

            val type = object : TypeToken<List<ChatData>>() {}.type
            // If fromJson returns null, the !! throws and the catch returns an empty list, so
            // callers never receive null.
            gson.fromJson<List<ChatData>>(jsonString, type)!!
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * Mutates the caller's list and its items in place, so the caller sees the trimmed list with
     * cleared references afterwards.
     */
    fun saveHistory(botId: String, cId: String, chatHistoryList: MutableList<ChatData>) {
        if (botId.isEmpty() || cId.isBlank()) return
        try {
            val cacheKey = buildCacheKey(botId, cId)
            // Drop transient references and unsent or banned questions before caching
            val iterator = chatHistoryList.iterator()
            // Items are removed through the iterator because removing from the list during a
            // for-each would throw ConcurrentModificationException.
            while (iterator.hasNext()) {
                val item = iterator.next()
                item.chats().forEach {
                    it.refer4Question = null
                }
                if (item is QuestionData) {
                    item.selfErrAnswer = null
                    // Only questions whose current item reached sendSuc and is not banned are
                    // kept.
                    if (item.curChatItem().qStatus != QuestionStatus.sendSuc) {
                        iterator.remove()
                    } else if (item.curChatItem().isBanned) {
                        iterator.remove()
                    }
                }
                if (item is AnswerData) {
                    // An answer's linked question may not be an element of the list, so its
                    // references are cleared separately.
                    item.selfQuestion?.chats()?.forEach {
                        it.refer4Question = null
                    }
                }
            }
            val jsonString: String? = gson.toJson(chatHistoryList)
            val store = CacheStore.getInstance()
            // Any failure is printed and swallowed, even though the caller's list has already been
            // trimmed by then.
            store.putString(cacheKey, jsonString!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
