/*
 * Lists the places a chat query can come from. mappingQueryType reduces each source to one of the
 * two ChatQueryType values.
 */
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
    feed_more,

    chat_capability_camera,
    chat_capability_camera_ocr,
    chat_capability_image,
    chat_capability_image_ocr,
    chat_capability_web_page,
    chat_capability_file,
    chat_capability_query,
    chat_capability_play_community,
    chat_capability_image_generate,
    chat_capability_help_write,
    chat_capability_camera_solve,
    chat_capability_role_play,
    chat_capability_other_bot;

    /**
     * The when has no else branch, so a new constant that is not listed here fails to compile.
     * Only main_voice and chat_voice map to voice.
     */
    fun mappingQueryType(): ChatQueryType {
        return when (this) {
            main_voice, chat_voice -> ChatQueryType.voice
            // Every keyboard, follow-up and capability source counts as text input.
            chat_keyboard, chat_related, chat_regenerate, chat_retry, chat_more, chat_open_related, feed_more,
            chat_capability_camera, chat_capability_camera_ocr, chat_capability_image, chat_capability_image_ocr, chat_capability_web_page, chat_capability_file, chat_capability_query, chat_capability_play_community, chat_capability_image_generate, chat_capability_help_write, chat_capability_camera_solve, chat_capability_role_play, chat_capability_other_bot -> ChatQueryType.text
        }
    }
}
