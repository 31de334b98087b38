/*
 * Holds the application configuration that the server returns as a single data class value. Its
 * settings cover chat, speech, feed, ads, monitoring, navigation and bot behaviour, as strings,
 * lists, maps, numbers and flags, some of them as nested types. Almost every property is nullable,
 * so a key that is missing or explicitly null can be represented, and callers have to handle null
 * themselves instead of relying on the declared defaults. Only blackNameList is declared var, so
 * it is the one entry that can be reassigned after the object is built; every other entry changes
 * only through copy().
 */
package com.ixvatia.wanyu.data

import com.google.gson.annotations.SerializedName
import com.ixvatia.model.chat.BotItem

/**
 * botCapabilityConfig has no default value, so Kotlin generates no no-argument constructor for
 * this class. If Gson deserializes it, Gson allocates the instance without running any
 * constructor, so the defaults listed here are not applied and absent keys come back as null.
 * Those defaults include emptyList(), 0.5 for analyticsReportSamplingRate, 60, 3 for
 * feedListPreloadThreshold and 2 for showAddBotGuideTimes. They take effect only when Kotlin code
 * builds the object and omits those arguments. Gson matches keys to field names as written,
 * snake_case ones such as wx_mch_id included, except that versionLimitConfig reads the key
 * versionLimitConfigV2.
 */
data class AppConfigResp(
    val agreements: List<Agreement>? = emptyList(),
    val newbieGuidanceImages: List<String>? = emptyList(),
    val agreementBlackNameList: List<String>? = emptyList(),
    var blackNameList: List<String>? = emptyList(),
    val launchImage: String? = "",
    val latestApiVersion: String? = "",
    val bot: BotItem? = null,
    val chatRelatedTimeWindow: Int? = 0,
    @Deprecated("作废了")
    val conversationRelatedHint: String? = "",
    val conversationInterval: Int? = 0,
    val bannedResponse: String? = "",
    val maxQueryLength: Int? = 0,
    val feedbacks: List<Feedback>? = emptyList(),
    val chatFeedbackOptions: List<Feedback>? = emptyList(),
    val cardFeedbackOptions: List<Feedback>? = emptyList(),
    val preferredTopics: List<PreferredTopic>? = emptyList(),
    val andoa: String? = "",
    val appDownloadQRUrl: String? = "",
    val enableTopicView: Boolean? = false,
    val chatWaitingWords: List<String>? = emptyList(),
    val feedBackgroundRefreshTime: Long? = 0L,
    val cardActionConfig: CardActionConfig? = null,
    val adInfo: Map<String, String>? = null,
    /**
     * 获取会话信息中url相关信息的接口的最大超时时长，超过后直接丢弃放弃展示，单位毫秒
     */
    val chatObtainUrlInfoMaxTime: Long? = null,
    /**
     * 获取会话URL信息接口url个数限制(同一条消息中处理的url最大个数)
     */
    val chatObtainUrlInfoSingleSizeLimit: Long? = null,
    /**
     * 是否启动获取会话中url相关的信息
     */
    val chatObtainUrlInfoEnable: Boolean? = null,
    /**
     * url正则格式
     */
    val chatUrlRegexAndroid: String? = null,
    val customMdCodeBlock: List<String>? = null,
    val ttsVoiceType: String? = null,
    val ttsMaxSynthesisLength: Int? = null,
    val ttsSplitRegexAndroid: String? = null,
    val ttsDeleteMarkRegexAndroid: String? = null,
    val androidFeatureBlackList: Map<String, List<String>>? = null,
    @Deprecated("废弃了，该用AB：asr_provider_config")
    val speechAsrMode: Int? = 0,
    @Deprecated("废弃了，该用AB：tts_provider_config")
    val speechAsrServiceType: Int? = 0,
    @SerializedName("speechEngineToken")
    val speechEngineToken: String? = null,
    /**
     * 0-1的值。
     * 代表请求访问一次采样率，1，请求所有url，0，则关闭
     */
    val analyticsReportSamplingRate: Double? = 0.5,
    /**
     * 耗时超过多少秒的url才需要接口查询耗时数据，默认60秒
     */
    val analyticsReportTimeRate: Int? = 60,
    val featureDisableList: FeatureDisable? = null,
    /**
     * h5列表视频默认打开静音
     */
    val feedVideoInnerStreamDefaultMute: Boolean? = null,
    /**
     * h5点击视频播放默认静音
     */
    val feedVideoOuterStreamDefaultMute: Boolean? = null,
    /**
     * 已安装APP信息上报相关配置，可针对各渠道
     */
    val installedAppInfoConfig: InstalledAppInfoConfig? = null,
    /**
     * 微信交流群二维码图片地址
     */
    val wechatGroupQrCodeUrl: String? = null,
    /**
     * 公众号二维码图片地址
     */
    val wechatOfficialAccountQrCodeUrl: String? = null,
    /**
     * 微信公众号名称
     */
    val wechatOfficialAccountName: String? = null,
    val androidHotStartMaxDuration: Long? = null,
    val androidHomeFeedOffscreenPageLimit: Int? = null,
    val pageExistMaxSize: Int? = null,
    val androidFileTypeMapping: Map<String, String>? = null,
    /**
     * 文件上传-文件后缀 根据文件后缀名展示icon
     */
    val fileImgTypes: List<String>? = null,
    /**
     * webview webSchemeWhiteList白名单
     */
    val webViewWhiteSchemeList: List<String>? = null,
    val botCapabilityConfig: BotCapabilityConfig?,
    /**
     * 开始触发下一页加载时，剩余可见Feed的个数，默认3
     */
    val feedListPreloadThreshold: Int? = 3,
    /**
     * 强制登录的渠道列表
     */
    val androidForceLoginChannels: List<String>? = null,
    val homeNavigationMenuV3: List<HomeBottomNavigationItem>? = null,
    val homeNavigationMenuV5: List<HomeBottomNavigationItem>? = null,
    val showAddBotGuideTimes: Int? = 2,
    val chatInputBarTips: List<ChatInputBarTip>? = null,
    val chatInputBarTipsShowChannels: List<String>? = null,
    val deepSeekStopText: String? = null,
    val onlineSearchStopText: String? = null,
    val androidChatTypewriteSpeed: Int? = null,
    val androidUploadFileSupportType: List<String>? = null,
    val ignoreBots: List<Int>? = null,
    val tracePollingTime: Long? = 0L,
    @Deprecated("废弃")
    val botCapabilityHint: BotCapabilityHint? = null,
    val apmLogBaseUrl: String? = null,
    val generateImageMaxNum: Int? = null,
    val chatDeepSeekDefaultClose: Boolean? = null,
    val chatOnlineSearchDefaultClose: Boolean? = null,
    val homeBottomInputBarTopKeysV2: List<String>? = null,
    val aliAPMConfig: ApmConfig? = null,
    val volceAPMConfig: ApmConfig? = null,
    val watch_ad_task_id: String? = null,
    val uni_adward_coin_task_android: String? = null,
    val coins_sign_in_task_info: CoinsSignInInfo? = null,
    val ysrn_bundle_infos_android: HashMap<String, HashMap<String, String>>? = null,
    val wx_mch_id: String? = null,
    val enableUserErrorMonitor: Boolean? = null,
    val enableAllTrace: Boolean? = null,
    val userErrorMonitorConfig: UserErrorMonitorConfig? = null,
    val verifyCaptchaUrl: String? =null,
    val deepResearchStartText: String? = null,
    val deepResearchTitle: String? = null,
    val deepResearchDefaultAnswer: String? = null,
    val chatPollingOverTime: Long? = null,
    @Deprecated("废弃")
    val inputCapabilityHint: InputCapabilityHint? = null,
    val loginJudgeOver: Boolean? = null,
    @SerializedName("versionLimitConfigV2")
    val versionLimitConfig: VersionLimitConfig? = null,
    val sseConfig: SseConfig? = null,
    val guideModelCapabilityKey: String? = null,
    val abTestExpiredTime: Long? = null,
)
