package com.ixvatia.chat.utils

import com.ixvatia.chat.data.chat.ChatFreeQuotaData
import com.ixvatia.chat.data.chat.ChatPayPriceData
import com.ixvatia.chat.data.chat.FreeQuotaData
import com.ixvatia.chat.data.chat.PayPriceBot
import com.ixvatia.chat.data.chat.PayPriceCapability

/**
 * The paid prices and free quotas of a message (by capability and by bot) as the server last sent
 * them; until it has, a message shows neither price nor quota.
 */
object ChatBillingData {
    @Volatile
    var payPriceData: ChatPayPriceData? = null

    @Volatile
    var freeQuotaData: ChatFreeQuotaData? = null

    /** Free quota of a capability: an AI ability, an ability or a model, by id. */
    fun getFreeQuota(capabilityId: String?): FreeQuotaData? = freeQuotaData?.run {
        getFreeQuotaByAiAbilityId(capabilityId) ?: getFreeQuotaByAbilityId(capabilityId) ?: getFreeQuotaByModelId(capabilityId)
    }

    fun getBotFreeQuota(botId: String?): FreeQuotaData? = freeQuotaData?.getFreeQuotaByAgentId(botId)

    fun getPayPriceCapability(capabilityId: String?): PayPriceCapability? =
        payPriceData?.capabilityData?.find { it.key == capabilityId }

    fun getPayPriceBot(botId: String?): PayPriceBot? = payPriceData?.botData?.find { it.id == botId }

    fun getBotDefaultPrice(botId: String?): String? = payPriceData?.getBotFeeById(botId)
}
