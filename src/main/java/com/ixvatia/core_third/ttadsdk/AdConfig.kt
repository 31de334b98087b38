package com.ixvatia.core_third.ttadsdk

import com.ixvatia.core.allconfig.manager.ConfigManager

/**
 * Ad placement ids: from the remote config (keys below), unless set here.
 */
object AdConfig {
    const val KEY_APP_ID = "ad_app_id"
    const val KEY_SPLASH_CODE_ID = "ad_splash_code_id"
    const val KEY_REWARD_CODE_ID = "ad_reward_code_id"

    /** Set to use these ids instead of the remote config's. */
    var appIdSetting: String? = null
    var splashCodeIdSetting: String? = null
    var rewardCodeIdSetting: String? = null

    private fun remote(key: String): String =
        ConfigManager.getInstance().getConfig(key, "", null).orEmpty()

    fun getAppId(): String = appIdSetting ?: remote(KEY_APP_ID)

    fun getSplashCodeId(): String = splashCodeIdSetting ?: remote(KEY_SPLASH_CODE_ID)

    fun getRewardCodeId(): String = rewardCodeIdSetting ?: remote(KEY_REWARD_CODE_ID)
}
