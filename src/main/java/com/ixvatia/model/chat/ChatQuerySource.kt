package com.ixvatia.model.chat

enum class ChatQuerySource {
    main_voice,
    chat_keyboard,
    chat_voice,

    chat_related,
    chat_regenerate,
    chat_retry,
    chat_more,
    chat_open_related,
    feed_more;

    /**
     * The when is exhaustive with no else branch, so adding a source fails compilation until it is
     * mapped here.
     */
    fun mappingQueryType(): ChatQueryType {
        return when (this) {
            main_voice, chat_voice -> ChatQueryType.voice
            chat_keyboard, chat_related, chat_regenerate, chat_retry, chat_more, chat_open_related, feed_more -> ChatQueryType.text
        }
    }
}
