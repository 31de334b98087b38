package com.ixvatia.wanyu.data

/**
 * 卡片上报配置模型。
 */
data class CardActionConfig(
    val cardExposureMaxNumber: Int = 0,
    val cardActionMaxNumber: Int = 0,
    val cardActionLabelMaxNumber: Int = 0,
)
