/*
 * Pairs each strategy with the string code held in value, where unknow uses "0".
 */
package com.ixvatia.wanyu.data.bot

enum class BreakingStrategy(val value: String) {
    unknow("0"),
    iceBreaking("10001")
}
