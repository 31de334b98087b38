/*
 * Strategy codes written as string values into SSEReq.breakingStrategy by checkRefer.
 */
package com.ixvatia.chat.data.chat

enum class BreakingStrategy(val value: String) {
    unknow("0"),
    iceBreaking("10001")
}
