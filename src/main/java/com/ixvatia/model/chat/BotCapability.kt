/*
 * Names the capabilities a bot may report and maps each one to a ChatQuerySource.
 * valueOfCapability turns a raw string into a constant, and mappingQuerySource then picks its
 * source.
 */
package com.ixvatia.model.chat

enum class BotCapability {
    camera,
    image,
    webPage,
    file,
    query,
    cameraOcr,
    imageOcr,

    //兜底处理，其它bot有能力返回但是单子端无法识别
    otherBot,
    playCommunity,
    imageGenerateV2,
    helpWriteNAV2,
    cameraSolve,
    rolePlay,
    deep_think,
    deep_search,
    auto,
    ;

    fun mappingQuerySource(): ChatQuerySource {
        // The when has no else branch, so any new constant must be given a source here before the
        // code compiles.
        return when (this) {
            camera -> ChatQuerySource.chat_capability_camera
            cameraOcr -> ChatQuerySource.chat_capability_camera_ocr
            image -> ChatQuerySource.chat_capability_image
            imageOcr -> ChatQuerySource.chat_capability_image_ocr
            webPage -> ChatQuerySource.chat_capability_web_page
            file -> ChatQuerySource.chat_capability_file
            query -> ChatQuerySource.chat_capability_query
            playCommunity -> ChatQuerySource.chat_capability_play_community
            imageGenerateV2 -> ChatQuerySource.chat_capability_image_generate
            helpWriteNAV2 -> ChatQuerySource.chat_capability_help_write
            cameraSolve -> ChatQuerySource.chat_capability_camera_solve
            rolePlay -> ChatQuerySource.chat_capability_role_play
            otherBot -> ChatQuerySource.chat_capability_other_bot
            // deep_think, deep_search and auto have no source of their own and share the otherBot
            // source.
            deep_think -> ChatQuerySource.chat_capability_other_bot
            deep_search -> ChatQuerySource.chat_capability_other_bot
            auto -> ChatQuerySource.chat_capability_other_bot
        }
    }

    companion object {
        fun valueOfCapability(capability: String?): BotCapability {
            // Matching is exact and case-sensitive on the constant name: "cameraOcr" returns
            // cameraOcr, while "Camera", null or an unknown name all fall back to otherBot.
            return values().firstOrNull { it.name == capability } ?: otherBot
        }
    }
}
