package com.ixvatia.wanyu.manager

import com.ixvatia.base.utils.UuidUtils
import com.ixvatia.core.allconfig.manager.ConfigManager
import kotlinx.coroutines.launch
import com.ixvatia.sse.writer.ChatWriter
import com.ixvatia.wanyu.data.AppConfigResp
import com.ixvatia.wanyu.data.Feedback
import com.ixvatia.wanyu.data.FeatureDisable

/**
 * Remote app settings (the app config) with the defaults used until the config has arrived.
 * Common UI members: feedback reasons, disabled features, and the account facts web pages ask for.
 */
object FeatureManager {
    /** The last app config delivered by the config sync. */
    @Volatile
    var appConfig: AppConfigResp? = null

    val instance: FeatureManager get() = this

    /** The main bot the app config names; the bot with an empty id (the server's main bot) before it arrives. */
    fun getDefaultBot(): com.ixvatia.model.chat.BotItem = appConfig?.bot ?: com.ixvatia.model.chat.BotItem()

    /** Ids of bots the app config hides from bot lists. */
    fun getIgnoredBotIds(): List<Int>? = appConfig?.ignoreBots

    fun getTopics(): List<com.ixvatia.wanyu.data.PreferredTopic> = appConfig?.preferredTopics ?: emptyList()

    fun getUserAgreementUrl(): String = agreementUrl("UserAgreement")

    fun getPrivacyPolicyUrl(): String = agreementUrl("UserPrivacyAgreement")

    /** The page of the config's agreement named [name]; "" when the config has none. */
    private fun agreementUrl(name: String): String = appConfig?.agreements?.firstOrNull { it.name == name }?.cosUrl.orEmpty()

    /** The app's download QR code shown on shared card images. */
    fun getQrCodeUrl(): String = appConfig?.appDownloadQRUrl.orEmpty()

    fun userAgreementUrl(): String = getUserAgreementUrl()

    fun privacyPolicyUrl(): String = getPrivacyPolicyUrl()

    /** Syncs the remote config ([ConfigManager]); [appConfig] and [values] take it over when it arrives. */
    fun updateAppConfig() {
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            if (ConfigManager.getInstance().syncNetInfo()) initialize()
        }
    }

    fun getDislikeFeedbacks(): List<Feedback>? = appConfig?.feedbacks

    fun getCardReportFeedbacks(): List<Feedback>? = appConfig?.cardFeedbackOptions

    fun getChatInputBarTips(): List<com.ixvatia.wanyu.data.ChatInputBarTip>? = appConfig?.chatInputBarTips

    /** Longest question the chat input sends. */
    fun maxInputLength(): Int = value("maxInputLength", 2000)

    /** Products that get the default input tips instead of the remote list. */
    fun getTipsBlockList(): List<String> = (values["tipsBlockList"] as? List<*>)?.filterIsInstance<String>() ?: emptyList()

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

        /** The web captcha page from the app config; "" when none is configured. */
        fun getCaptchaPageUrl(): String = appConfig?.verifyCaptchaUrl.orEmpty()
    }

    // Chat members: chat stream and question settings, with their defaults.

    /** Remote values by key, filled by the config sync. */
    val values = java.util.concurrent.ConcurrentHashMap<String, Any>()

    /** Takes over the config of the last sync ([ConfigManager] keeps it across starts) as [appConfig] and [values]. */
    fun initialize() {
        val stored = ConfigManager.getInstance().getAllConfig(null).takeIf { it.length() > 0 }?.toString() ?: return
        runCatching { com.google.gson.Gson().fromJson(stored, AppConfigResp::class.java) }.getOrNull()?.let { appConfig = it }
        runCatching { com.google.gson.Gson().fromJson(stored, Map::class.java) }.getOrNull()
            ?.forEach { (key, value) -> if (key is String && value != null) values[key] = value }
    }

    /** Whether a first login goes through the topic picker (WelcomeActivity) before main. */
    fun isTopicGuideEnabled(): Boolean = value("topicGuideEnabled", true)

    /** How many cards before the end of the feed the next page is requested. */
    fun getFeedPreloadCount(): Int = value("feedPreloadCount", 3)

    /** Seconds away from the feed after which coming back refreshes it. */
    fun getFeedBgRefreshTime(): Long = value("feedBgRefreshTime", 30 * 60L)
    /** Whether the bind-phone page offers a skip button when it has no back button. */
    fun isBindEntryEnabled(): Boolean = value("bindEntryEnabled", true)

    /** The account-cancellation notice page (the config's "UserLogOffAgreement"). */
    fun getCancelAgreementUrl(): String = agreementUrl("UserLogOffAgreement")

    private inline fun <reified T> value(key: String, default: T): T = values[key]?.let { v ->
        if (v is Number) when (default) { is Int -> v.toInt(); is Long -> v.toLong(); else -> v } else v
    } as? T ?: default

    /** Pacing of the answer writer. */
    fun writerConfig(): ChatWriter.Config = ChatWriter.Config(value("writerUiSyncIntervalMs", 50L))

    /** Shown as the answer when the server bans a question without a message. */
    fun chatInterceptMessage(): String = value("chatInterceptMessage", "该问题暂时无法回答，换个问题试试吧")

    /** An unfinished answer older than this (ms) is not resumed by polling. */
    fun pollingOverTime(): Long = value("pollingOverTime", 10 * 60 * 1000L)

    /** How many times the "bot added" guide may show. */
    fun getAddBotGuideMaxTimes(): Int = value("addBotGuideMaxTimes", 1)

    /** Advertising info sent with a question; none unless the config supplies it. */
    fun adInfo(): String? = values["adInfo"] as? String

    /** Longest URL that is taken from a question when its links are looked up. */
    fun urlExtractConfig(): Int = value("urlExtractMaxLength", 2048)

    /** Time (ms) allowed for looking up the links of a question before it is sent. */
    fun chatUrlInfoTimeout(): Long = value("chatUrlInfoTimeout", 3000L)

    /** Most characters of a fetched link page that are uploaded with a question. */
    fun getFileLimit(): Int = value("fileLimit", 100_000)

    /** Chat answers: task lists, underlined baike links, "@ref" sources. */
    fun isTaskListEnabled(): Boolean = value("taskListEnabled", true)
    fun isUnderlineLinkEnabled(): Boolean = value("underlineLinkEnabled", false)
    fun isRefSourceEnabled(): Boolean = value("refSourceEnabled", true)
    fun isThinkCollapsedByDefault(): Boolean = value("thinkCollapsedByDefault", false)
    fun defaultThinkTitle(): String = value("defaultThinkTitle", "思考中…")
    fun isOnlineSearchAutoClose(): Boolean = value("onlineSearchAutoClose", true)
    fun onlineSearchingTitle(): String = value("onlineSearchingTitle", "正在搜索…")

    fun isChatObtainUrlInfoEnabled(): Boolean = value("chatObtainUrlInfo", false)

    /** Chat attachments: the largest file in MiB, the document types offered, image compression (width, height, quality) and largest image in bytes. */
    fun getUploadFileSize(): Int = value("uploadFileSize", 20)
    @Suppress("UNCHECKED_CAST")
    fun getUploadMimeTypes(): Array<String> = (values["uploadMimeTypes"] as? List<String>)?.toTypedArray()
        ?: arrayOf("application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "text/plain")
    fun getImageCompressConfig(): Triple<Int, Int, Int> = Triple(value("imageCompressWidth", 1080), value("imageCompressHeight", 1920), value("imageCompressQuality", 80))
    fun getImageCompressMaxSize(): Long = value("imageCompressMaxSize", 2L * 1024 * 1024)

    /** Waits before each reconnect of a broken answer stream. */
    @Suppress("UNCHECKED_CAST")
    fun sseRetryDelaysMs(): List<Long> = (values["sseRetryDelaysMs"] as? List<*>)?.filterIsInstance<Number>()?.map { it.toLong() } ?: listOf(2000L, 5000L, 10000L)

    /** Server error codes after which an answer stream is not reconnected. */
    @Suppress("UNCHECKED_CAST")
    fun sseRetryBlackErrorCodes(): List<Int>? = (values["sseRetryBlackErrorCodes"] as? List<*>)?.filterIsInstance<Number>()?.map { it.toInt() }

    /** QR code of the WeChat group shown on the community page. */
    fun getWechatGroupQrUrl(): String = appConfig?.wechatGroupQrCodeUrl.orEmpty()

    fun getWechatOfficialAccountName(): String = appConfig?.wechatOfficialAccountName.orEmpty()

    fun getWechatOfficialAccountQrUrl(): String = appConfig?.wechatOfficialAccountQrCodeUrl.orEmpty()

    /** Wall-clock time (ms) the app process started. */
    fun getStartTime(): Long? = runCatching {
        System.currentTimeMillis() - (android.os.SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime())
    }.getOrNull()

    /** Base URL of the APM log console linked from feedback. */
    /** Most images a shared conversation's picture may hold (server config, default 10). */
    fun getAccount(): Int = value("shareGenerateImageMaxNum", 10)

    fun getBaseUrl(): String = value("apmBaseUrl", "")
}
