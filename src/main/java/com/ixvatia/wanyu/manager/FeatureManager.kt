package com.ixvatia.wanyu.manager

import com.ixvatia.base.utils.UuidUtils
import com.ixvatia.wanyu.data.AppConfigResp
import com.ixvatia.wanyu.data.Feedback
import com.ixvatia.wanyu.data.FeatureDisable

/**
 * Remote app settings (the app config) with the defaults used until the config has arrived.
 * P2-common-ui members: feedback reasons, disabled features, and the account facts web pages ask for.
 */
object FeatureManager {
    /** The last app config delivered by the config sync. */
    @Volatile
    var appConfig: AppConfigResp? = null

    fun getDislikeFeedbacks(): List<Feedback>? = appConfig?.feedbacks

    fun getCardReportFeedbacks(): List<Feedback>? = appConfig?.cardFeedbackOptions

    fun getChatReportFeedbacks(): List<Feedback>? = appConfig?.chatFeedbackOptions

    fun getFeatureDisable(): FeatureDisable? = appConfig?.featureDisableList

    /** WeChat Pay merchant (partner) id from the app config. */
    fun wxPartnerId(): String? = appConfig?.wx_mch_id

    /** Account-side facts used by the web pages and the share card. */
    object AccountManagerInstance {
        /** Schemes a web page may open besides http(s). */
        fun supportedSchemes(): List<String> = listOf("http", "https") + (appConfig?.webViewWhiteSchemeList ?: emptyList())

        fun getFeatureDisable(): FeatureDisable? = FeatureManager.getFeatureDisable()

        /** Gives the device id (the install id) on demand. */
        fun deviceIdProvider(): (() -> String?)? = { UuidUtils.getUuid() }

        fun getUserAvatar(): String? = UserManager.getUserInfo()?.avatar
    }
}
