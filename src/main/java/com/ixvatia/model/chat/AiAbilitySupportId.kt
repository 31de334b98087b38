/*
 * Enumerates a fixed set of AI ability identifiers as named constants.
 */
package com.ixvatia.model.chat

enum class AiAbilitySupportId {
    cameraSolve,
    helpWriteNAV2,
    imageGenerateV2,
    aiToImage,
    webPage
}
