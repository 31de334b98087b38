/*
 * Builds one shared Gson instance that converts deep-research and online-search detail objects to
 * and from a flat JSON shape of stage, title and content. Each deserializer reads stage and title
 * as strings and uses the stage value to choose how to read content. It returns null for an
 * unknown stage or any failed read. Each serializer writes stage and title, using empty strings
 * for nulls, then writes content according to its runtime subtype or leaves it out.
 */
package com.ixvatia.sse.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object SseEventGson {
    /**
     * Created on first access; Kotlin's default lazy mode synchronizes that first build, and every
     * later read shares the instance. A serializer and a deserializer are registered separately
     * for each class, and Gson uses each one in its own direction.
     */
    val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(OnlineSearchDetail::class.java, OnlineSearchDetailDeserializer())
            .registerTypeAdapter(OnlineSearchDetail::class.java, OnlineSearchDetailSerializer())
            .registerTypeAdapter(DeepResearchDetail::class.java, DeepResearchDetailDeserializer())
            .registerTypeAdapter(DeepResearchDetail::class.java, DeepResearchDetailSerializer())
            .create()
    }

    class DeepResearchDetailDeserializer : JsonDeserializer<DeepResearchDetail> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): DeepResearchDetail? {
            // This runs before the try, so an element that is not a JSON object, such as an array
            // or a string, throws here instead of returning null.
            val jsonObject = json.asJsonObject

            return try {
                // These reads sit inside the try, so a missing or JSON-null "stage" or "title"
                // yields null rather than throwing out of the deserializer.
                val stage = jsonObject.get("stage").asString
                val title = jsonObject.get("title").asString
                val contentElement = jsonObject.get("content")
                if (stage != null) {
                    // Only these five stage strings are accepted, each with plain string content.
                    // For example, {"stage":"researchEnd","title":"t","content":"done"} becomes
                    // stage researchEnd, title t and StringContent("done"). Any other stage
                    // returns null. A missing content field throws inside the try and also gives
                    // null.
                    when (stage) {
                        "visualization",
                        "articleTitle",
                        "researchError",
                        "researchConfirm",
                        "researchEnd" ->
                            DeepResearchDetail(
                                DeepResearchStage.valueOf(stage),
                                title,
                                DeepResearchDetailContent.StringContent(contentElement.asString)
                            )

                        else -> null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    class DeepResearchDetailSerializer : JsonSerializer<DeepResearchDetail> {
        override fun serialize(
            src: DeepResearchDetail?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            if (src == null)
                return JsonNull.INSTANCE

            val jsonObject = JsonObject()

            // A null stage is written as "". No deserializer case accepts "", so such an object
            // reads back as null.
            jsonObject.addProperty("stage", src.stage?.name ?: "")
            jsonObject.addProperty("title", src.title ?: "")

            try {
                // Only StringContent is written; for any other content the key is left out.
                // Reading that JSON back then fails on the missing content and returns null.
                when (val content = src.content) {
                    is DeepResearchDetailContent.StringContent -> {
                        jsonObject.addProperty("content", content.value)
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return jsonObject
        }
    }

    class OnlineSearchDetailDeserializer : JsonDeserializer<OnlineSearchDetail> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): OnlineSearchDetail? {
            // As in the deep-research deserializer, a non-object element throws here rather than
            // returning null.
            val jsonObject = json.asJsonObject

            return try {
                // Inside the try, as in the deep-research deserializer, so a missing "stage" or
                // "title" returns null instead of throwing.
                val stage = jsonObject.get("stage").asString
                val title = jsonObject.get("title").asString
                val contentElement = jsonObject.get("content")
                if (stage != null) {
                    // The stage decides the content type: search and onlineSearchEnd read one
                    // string, webSearchKeywords reads a string array, and webSearchDetail passes
                    // the whole content element to Gson as a WebSearchListContent. The anonymous
                    // TypeToken keeps the List<String> element type, which a plain class literal
                    // would lose. A JSON-null content makes the !! throw, so the result is null.
                    when (stage) {
                        "search",
                        "onlineSearchEnd" ->
                            OnlineSearchDetail(
                                OnlineSearchStage.valueOf(stage),
                                title,
                                OnlineSearchContent.StringContent(contentElement.asString)
                            )

                        "webSearchKeywords" ->
                            OnlineSearchDetail(
                                OnlineSearchStage.valueOf(stage),
                                title,
                                OnlineSearchContent.StringListContent(
                                    context.deserialize<List<String>>(
                                        contentElement,
                                        object : TypeToken<List<String>>() {}.type
                                    )!!
                                )
                            )

                        "webSearchDetail" ->
                            OnlineSearchDetail(
                                OnlineSearchStage.valueOf(stage),
                                title,
                                context.deserialize<OnlineSearchContent.WebSearchListContent>(
                                    contentElement,
                                    object : TypeToken<OnlineSearchContent.WebSearchListContent>() {}.type
                                )!!
                            )

                        else -> null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    class OnlineSearchDetailSerializer : JsonSerializer<OnlineSearchDetail> {
        override fun serialize(
            src: OnlineSearchDetail?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            if (src == null)
                return JsonNull.INSTANCE

            val jsonObject = JsonObject()

            jsonObject.addProperty("stage", src.stage?.name ?: "")
            jsonObject.addProperty("title", src.title ?: "")

            try {
                // Each subtype is written in the shape its deserializer case reads: a string, the
                // values list as a JSON array, or the whole object. For example, keywords
                // ["a","b"] are written as "content":["a","b"] and read back into
                // StringListContent.
                when (val content = src.content) {
                    is OnlineSearchContent.StringContent -> {
                        jsonObject.addProperty("content", content.value)
                    }

                    is OnlineSearchContent.StringListContent -> {
                        jsonObject.add("content", context?.serialize(content.values))
                    }

                    is OnlineSearchContent.WebSearchListContent -> {
                        jsonObject.add("content", context?.serialize(content))
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return jsonObject
        }
    }

}
