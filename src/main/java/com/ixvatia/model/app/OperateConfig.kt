package com.ixvatia.model.app

/**
 * 运营位配置
 */
data class OperateConfig(
    val splashScreenView: SplashScreenView? = null,
    val botBanner: BotBanner? = null,
    val feedHomeTitle: FeedHomeTitle? = null
)
