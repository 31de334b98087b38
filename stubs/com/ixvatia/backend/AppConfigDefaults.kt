// Stand-in for the app's backend: the app config (config/app) as an operator would set it, built from the stand-in's own topics and addresses.
package com.ixvatia.backend

/**
 * The app config before a test changes it ([P6State.appConfig] entries replace these keys): the feed's topics as the
 * preferred topics to pick from, the captcha, agreement and QR-code addresses on this stand-in, the community account
 * and the reasons offered when disliking or reporting.
 */
fun BackendStandIn.appConfigDefaults(): Map<String, Any?> {
    fun reasons(vararg names: String) = names.mapIndexed { i, name -> mapOf("type" to i + 1, "content" to name) }
    return mapOf(
        "preferredTopics" to (0 until FeedTopicRoutes.TOPIC_COUNT).map { mapOf("type" to it, "content" to feedTopicRoutes.topicTitle(it)) },
        "verifyCaptchaUrl" to url + "captcha/page",
        "agreements" to listOf("UserAgreement", "UserPrivacyAgreement", "UserLogOffAgreement")
            .map { mapOf("name" to it, "version" to "1", "cosUrl" to url + "agreement/$it.html") },
        "appDownloadQRUrl" to url + "img/qr-app-download.png",
        "wechatGroupQrCodeUrl" to url + "img/qr-wechat-group.png",
        "wechatOfficialAccountQrCodeUrl" to url + "img/qr-wechat-official.png",
        "wechatOfficialAccountName" to "standin_official",
        "feedbacks" to reasons("Not interested", "Seen it already", "Low quality"),
        "cardFeedbackOptions" to reasons("Inaccurate", "Offensive", "Spam"),
        "chatFeedbackOptions" to reasons("Wrong answer", "Harmful", "Off topic"),
    )
}
