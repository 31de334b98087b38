/*
 * Models each event of a server-sent-events stream as one sealed hierarchy and turns a raw event
 * name plus its JSON payload into the matching subclass. parse looks the name up in a fixed table
 * to pick a class, then lets Gson fill the fields. An unknown name or a payload Gson cannot read
 * yields null instead of throwing. Each subclass returns from eventName the same key that parse
 * used to choose it, so the two must be kept in step when a type is added.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import androidx.annotation.Keep

sealed class SseEventItem {
    /**
     * Declared outside every constructor, so it is not part of data-class equality or copy; Gson
     * can still fill it from a "timestamp" key, because it also reads superclass fields.
     */
    var timestamp: String? = null
    /**
     * Every subclass overrides this, so the empty string is only reached through the base type
     * itself.
     */
    open fun eventName(): String = ""

    data class Opened(
        val conversationId: String?,
        val turnId: String?,
        val querySentenceId: String?,
        val answerSentenceId: String?,
    ) : SseEventItem() {
        /** Id of the SSE stream the ids came from; kept for resuming, not part of equality. */
        var sseId: String? = null

        /**
         * Only Opened shares a constant with parse; every other name is a literal repeated in
         * parse's table.
         */
        override fun eventName() = EVENT_NAME

        companion object {
            const val EVENT_NAME = "opened"
        }
    }

    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson uses. A
     * payload without content or isAppend therefore keeps "" and true rather than null and false.
     */
    data class Message(
        val content: String? = "",
        val isAppend: Boolean = true,
        val coin: CoinObj? = null,
        val coinErrTextConfig: String? = null
    ) : SseEventItem() {
        override fun eventName() = "message"
    }

    data class RefHostName(val content: RefHostNameContent?) : SseEventItem() {
        override fun eventName() = "refHostName"
    }

    data class DeepThink(
        val skipButtonVisible: Boolean?,
        val agentId: String? = null,
        val modelId: String? = null,
        val aiAbility: SseAbility? = null,
        val abilities: List<SseAbility>? = null
    ) : SseEventItem() {
        override fun eventName() = "deepThink"
    }

    data class Banned(val code: Int?, val content: String?) : SseEventItem() {
        override fun eventName() = "banned"
    }

    data class Error(val code: Int?, val message: String?, val toast: String? = null) : SseEventItem() {
        override fun eventName() = "error"
    }

    data class Close(val code: Int?) : SseEventItem() {
        override fun eventName() = "close"
    }

    data class OnlineSearch(val content: OnlineSearchObj?) : SseEventItem() {
        override fun eventName() = "onlineSearch"

        /**
         * Removes null entries from details in place, so anyone holding content later sees the
         * filtered list too. It then returns that same list, or null when content or details is
         * null.
         */
        fun getRealOnlineSearchDetail(): ArrayList<OnlineSearchDetail>? {
            content?.details?.removeAll { it == null }
            return content?.details as ArrayList<OnlineSearchDetail>?
        }
    }

    data class Loading(
        @SerializedName(value = "sub_type")
        val subType: String?,
        @SerializedName(value = "content")
        val content: String?,
        @SerializedName(value = "image_resolution")
        val imageWH: String?
    ) : SseEventItem() {
        override fun eventName() = "loading"
        var placeholderContent: String? = null
        /**
         * Falls back when the size is missing: a null or "" imageWH gives "1024x1024", while
         * "512x768" is returned unchanged.
         */
        val imageWHOrDefault: String
            get() = if (imageWH.isNullOrEmpty()) "1024x1024" else imageWH

        enum class LoadingSubType {
            loading,
        }
    }

    data class TermHighLight(
        val content: List<TermHighLightItem>?
    ) : SseEventItem() {
        override fun eventName() = "termHighLight"
    }

    data class MarkingHighLight(
        val content: List<TermHighLightItem>?
    ) : SseEventItem() {
        override fun eventName() = "markingHighLight"
    }

    data class WebSearch(val content: String?) : SseEventItem() {
        override fun eventName() = "webSearch"
    }

    data class WebSearchDetail(val content: WebSearchContent?) : SseEventItem() {
        override fun eventName() = "webSearchDetail"
    }

    data class SuggestedQuestions(
        val content: String?,
        val sqs: List<String>? = null
    ) : SseEventItem() {
        override fun eventName() = "suggestedQuestions"
    }

    data class SseLastIndex(val lastIndex: Int? = null) : SseEventItem() {
        override fun eventName() = "SSELastIndex"
    }

    @Keep
    @Parcelize
    data class AgentThinking(
        val stage: AgentThinkingStage?,
        val title: String?,
        val content: AgentThinkingContent?,
        val toolName: AgentToolType?
    ) : SseEventItem(), Parcelable {
        override fun eventName() = "agentThinking"
        val isUnknownStage: Boolean
            get() = stage == null
    }

    /**
     * Gson builds this through its private constructor rather than returning the object, so
     * compare with == or is, not ===.
     */
    data object GenerateEnd : SseEventItem() {
        override fun eventName() = "generateEnd"
    }

    data class AnswerVisualization(val content: String?) : SseEventItem() {
        override fun eventName() = "answerVisualization"
    }

    data class XbbEvent(val content: SqOtherBot?) : SseEventItem() {
        /**
         * The wire name differs from the class name; parse maps "suggestionR1" to this class.
         */
        override fun eventName() = "suggestionR1"
    }

    data class HtmlCodeBlock(val whiteBoardEnabled: Boolean?) : SseEventItem() {
        override fun eventName() = "htmlCodeBlock"
    }

    /**
     * It has no setter and no constructor slot, so only reflective deserialization can give it a
     * value other than null.
     */
    val eventIndex: Int? = null

    companion object {
        /**
         * For example, event "close" with data {"code":1} yields Close(code=1). A null or unknown
         * event such as "ping" returns null without reading data.
         */
        fun parse(event: String?, data: String, gson: Gson): SseEventItem? {
            val clazz = when (event) {
                Opened.EVENT_NAME -> Opened::class.java
                "message" -> Message::class.java
                "refHostName" -> RefHostName::class.java
                "deepThink" -> DeepThink::class.java
                "error" -> Error::class.java
                "banned" -> Banned::class.java
                "close" -> Close::class.java
                "termHighLight" -> TermHighLight::class.java
                "webSearch" -> WebSearch::class.java
                "webSearchDetail" -> WebSearchDetail::class.java
                "onlineSearch" -> OnlineSearch::class.java
                "loading" -> Loading::class.java
                "suggestedQuestions" -> SuggestedQuestions::class.java
                "SSELastIndex" -> SseLastIndex::class.java
                "agentThinking" -> AgentThinking::class.java
                "generateEnd" -> GenerateEnd::class.java
                "answerVisualization" -> AnswerVisualization::class.java
                "htmlCodeBlock" -> HtmlCodeBlock::class.java
                "markingHighLight" -> MarkingHighLight::class.java
                "suggestionR1" -> XbbEvent::class.java
                else -> null
            }
            return clazz?.let {
                try {
                    // Gson returns null for empty data. Malformed JSON throws, which the catch
                    // below turns into a logged stack trace and a null result.
                    gson.fromJson(data, it) as SseEventItem?
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }
}
