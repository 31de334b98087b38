/*
 * Groups per-platform retry switches, delay list and blocked codes, all defaulting to null.
 */
package com.ixvatia.wanyu.data

data class SseConfig(
    val retryEnableOnRN: Boolean? = null,
    val retryEnableOnAndroid: Boolean? = null,
    val retryDelaysMs: List<Long>? = null,
    val retryBlackCodeList: List<Int>? = null
)
