/*
 * Coin deduction outcomes, each tied to an integer status code.
 */
package com.ixvatia.sse.data

enum class ChatCoinStatus(
    val status: Int
) {
    // 积分扣除成功
    SUCCESS(0),
    // 积分余额不足
    INSUFFICIENT_BALANCE(1),
    // 需要超时重试
    TIMEOUT_RETRY(2),
    ;

    companion object {
        fun fromCode(code: Int): ChatCoinStatus? {
            // Linear lookup by code: 1 gives INSUFFICIENT_BALANCE, while an unmatched code such as
            // 3 gives null.
            return entries.firstOrNull { it.status == code }
        }
    }
}
