/*
 * Saves a chat's message list as JSON in CacheStore and reads it back, under a key built from the
 * user, bot and conversation ids. saveChatHistory drops banned items and unsent questions before
 * it serializes the list. getChatHistory parses the JSON with ChatDataDeserializer, which builds
 * each element as QuestionData or AnswerData from its "type" field. It then links each answer to
 * the question just before it when their turnIds match. Both methods log and return on bad ids or
 * any exception: the read gives an empty list and the save writes nothing.
 */
package com.ixvatia.chat.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.ixvatia.chat.data.chat.AnswerData
import com.ixvatia.chat.data.chat.ChatData
import com.ixvatia.chat.data.chat.ChatType
import com.ixvatia.chat.data.chat.QuestionData
import com.ixvatia.chat.data.chat.QuestionStatus
import com.ixvatia.sse.data.SseEventGson
import com.ixvatia.utils.CacheStore
import com.ixvatia.wanyu.manager.UserManager
import timber.log.Timber
import java.lang.reflect.Type

object ChatCacheHelper {

    private const val CACHE_PREFIX = "chat_cache"

    private fun buildCacheKey(botId: String, cId: String): String {
        // A missing user id becomes an empty segment, so user "u1", bot "b" and cId "c" give
        // "chat_cache-u1-b-c", and with no user the key is "chat_cache--b-c".
        return "$CACHE_PREFIX-${UserManager.getUserId() ?: ""}-$botId-$cId"
    }

    /**
     * Builds on SseEventGson's settings and adds the ChatData adapter, so list elements declared
     * as ChatData come back as their concrete subtype.
     */
    private val gson = SseEventGson.gson.newBuilder().registerTypeAdapter(
        ChatData::class.java,
        ChatDataDeserializer()
    ).create()

    fun getChatHistory(
        botId: String,
        cId: String?
    ): List<ChatData> {
        // An empty botId or a blank cId returns an empty list without reading the cache.
        if (botId.isEmpty() || cId.isNullOrBlank()) {
            Timber.d("cacheChatHistory缓存获取错误，$botId-$cId")
            return emptyList()
        }

        return try {
            //获取缓存数据
            val cacheKey = buildCacheKey(botId, cId)
            val json = CacheStore.instance.get(cacheKey)
            val chatHistoryList: List<ChatData> =
                gson.fromJson(json, object : TypeToken<List<ChatData?>?>() {}.type)

            // Holds the most recent question in stored order. An answer is linked only when its
            // turnId equals that question's, so an answer whose question was removed on save keeps
            // its selfQuestion unset here.
            var question: QuestionData? = null
            for (chatData in chatHistoryList) {
                if (chatData is QuestionData) {
                    question = chatData
                } else if (chatData is AnswerData) {
                    if (chatData.curChatItem().turnId == question?.curChatItemIds()?.turnId) {
                        chatData.selfQuestion = question
                    }
                }
            }
            chatHistoryList
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.d("cacheChatHistory缓存获取错误：${e.message}")
            return emptyList()
        }
    }

    fun saveChatHistory(
        botId: String,
        cId: String,
        chatHistoryList: List<ChatData>
    ) {
        if (botId.isEmpty() || cId.isBlank()) {
            Timber.d("cacheChatHistory 缓存失败，$botId-$cId")
            return
        }
        try {
            //获取缓存key
            val cacheKey = buildCacheKey(botId, cId)
            // Works on a copy, so removals through the iterator leave the caller's list unchanged.
            val tempList = chatHistoryList.toMutableList()
            val iterator = tempList.iterator()
            while (iterator.hasNext()) {
                val chatData = iterator.next()
                // Banned items are removed whatever their type, and continue skips the status
                // check on the item just removed.
                if (chatData.isBanned) {
                    iterator.remove()
                    continue
                }
                // Only questions whose status is sendSuc are kept. Answers stay even when their
                // question is dropped.
                if (chatData is QuestionData && chatData.curChatItem().qStatus != QuestionStatus.sendSuc) {
                    iterator.remove()
                }
            }
            CacheStore.instance.put(
                cacheKey,
                gson.toJson(tempList)
            )
        } catch (e: Exception) {
            Timber.d("cacheChatHistory 缓存失败：${e.message}")
            e.printStackTrace()
        }
    }

    // 自定义反序列化器
    private class ChatDataDeserializer : JsonDeserializer<ChatData> {
        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?
        ): ChatData {
            val jsonObject = json?.asJsonObject ?: throw JsonParseException("Invalid JSON")
            // A missing "type" makes get return null, so asInt throws, and getChatHistory catches
            // that.
            val type = jsonObject.get("type").asInt

            // Deserializing through the context with the concrete class does not come back to this
            // adapter, which is registered for ChatData only.
            return if (type == ChatType.Question.value) {
                context?.deserialize<QuestionData>(jsonObject, QuestionData::class.java)
                    ?: throw JsonParseException("Deserialization error")
            } else if (type == ChatType.Answer.value) {
                context?.deserialize<AnswerData>(jsonObject, AnswerData::class.java)
                    ?: throw JsonParseException("Deserialization error")
            } else {
                throw JsonParseException("Unknown animal type")
            }
        }
    }
}
