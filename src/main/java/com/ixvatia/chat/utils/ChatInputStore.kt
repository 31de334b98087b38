package com.ixvatia.chat.utils

import com.ixvatia.chat.data.chat.ChatState
import com.ixvatia.utils.CacheStore

/** What the chat input leaves behind for the next chat page: the unsent question and the last idle input mode. */
object ChatInputStore {
    private const val KEY_QUESTION = "chat_input_question"
    private const val KEY_STATE = "chat_input_state"

    fun saveInput(text: String) = CacheStore.instance.put(KEY_QUESTION, text)

    fun removeInput() = CacheStore.instance.remove(KEY_QUESTION)

    fun savedQuestion(): String = CacheStore.instance.get(KEY_QUESTION) ?: ""

    fun saveChatState(state: ChatState) = CacheStore.instance.put(KEY_STATE, state.name)

    /** The keyboard or voice mode the user last left the input in; keyboard by default. */
    fun lastChatState(): ChatState =
        ChatState.entries.firstOrNull { it.name == CacheStore.instance.get(KEY_STATE) } ?: ChatState.normalKeyboard
}
