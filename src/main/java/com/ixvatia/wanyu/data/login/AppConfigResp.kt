/*
 * Carries app configuration as a data class with a default for every property, and looks up
 * agreement URLs by name. The three public agreement getters each pass a fixed name to one private
 * linear search, which returns the first match's cosUrl or null. The feed refresh getter raises
 * the stored value to a floor.
 */
package com.ixvatia.wanyu.data.login

import com.ixvatia.wanyu.data.bot.BotItem

data class AppConfigResp(
    val agreements: List<Agreement> = listOf(),
    val newbieGuidanceImages: List<String> = listOf(),
    val launchImage: String = "",
    val latestApiVersion: String = "",
    val bot: BotItem? = null,
    val chatRelatedTimeWindow: Int = 0,
    val cardNumPerPage: Int? = 0,
    val conversationRelatedHint: String? = "",
    val conversationInterval: Int = 0,
    val bannedResponse: String = "",
    val maxQueryLength: Int = 0,
    val feedbacks: List<Feedback> = listOf(),
    val chatFeedbackOptions: List<Feedback>? = listOf(),
    val cardFeedbackOptions: List<Feedback> = listOf(),
    val preferredTopics: List<PreferredTopic> = listOf(),
    val andoa: String? = "",
    val appDownloadQRUrl: String? = "",
    val enableTopicView: Boolean? = false,
    val chatWaitingWords: List<String>? = emptyList(),
    private val feedBackgroundRefreshTime: Long = 0,
    val cardActionConfig: CardActionConfig? = null,
) {
    private fun getAgreementUrl(name: String): String? {
        // The list may still be null when the response was deserialized without it.
        for (agreement in agreements.orEmpty()) {
            // Matching is exact and case-sensitive; with duplicate names, the earliest entry wins.
            if (agreement.name == name) {
                return agreement.cosUrl
            }
        }
        // Reached when no agreement has the name, including when the list is empty.
        return null
    }

    fun getLogOffAgreementUrl(): String? {
        return getAgreementUrl("UserLogOffAgreement")
    }

    fun getPrivacyAgreementUrl(): String? {
        return getAgreementUrl("UserPrivacyAgreement")
    }

    fun getUserAgreementUrl(): String? {
        return getAgreementUrl("UserAgreement")
    }

    // Never returns less than 3600.
    fun getFeedBgRefreshTime(): Long {
        // Example: a stored 0 or 1800 yields 3600, while 7200 is returned unchanged.
        return if (feedBackgroundRefreshTime < 60 * 60L) {
            60 * 60L
        } else {
            feedBackgroundRefreshTime
        }
    }
}
