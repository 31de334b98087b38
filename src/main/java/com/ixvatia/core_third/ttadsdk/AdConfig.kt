package com.ixvatia.core_third.ttadsdk

import com.ixvatia.core.allconfig.manager.ConfigManager

/**
 * Ad placement ids: from the remote config (keys below), unless set here.
 */
object AdConfig {
    const val KEY_APP_ID = "ad_app_id"
    const val KEY_SPLASH_CODE_ID = "ad_splash_code_id"
    const val KEY_REWARD_CODE_ID = "ad_reward_code_id"

    var appId: String? = null
    var splashCodeId: String? = null
    var rewardCodeId: String? = null

    private fun remote(key: String): String =
        ConfigManager.getInstance().getConfig(key, "", null).orEmpty()

    fun getAppId(): String = appId ?: remote(KEY_APP_ID)

    fun getSplashCodeId(): String = splashCodeId ?: remote(KEY_SPLASH_CODE_ID)

    fun getRewardCodeId(): String = rewardCodeId ?: remote(KEY_REWARD_CODE_ID)
}
