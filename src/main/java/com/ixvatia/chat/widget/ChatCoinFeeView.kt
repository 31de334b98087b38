/*
 * Shows either a free-quota label or a coin price in the chat input, looked up through
 * ChatBillingData by capability IDs and a bot ID, and opens a tip popup when tapped. refresh
 * clears the shared tipText and showFreeQuota, tries updateFreeQuota first, and calls
 * updatePayPrice only when no positive free quota was found. Both update methods write tipText,
 * which showCoinsTip reads later, so refresh must run before a click can show anything. refresh
 * also installs a click listener that ignores repeated taps.
 */
package com.ixvatia.chat.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ResourceUtils
import com.ixvatia.chat.data.chat.FreeQuotaData
import com.ixvatia.chat.data.chat.PayPriceCapability
import com.ixvatia.chat.databinding.ChatCoinFeeViewBinding
import com.ixvatia.chat.utils.ChatBillingData
import com.ixvatia.common.R
import ext.ResUtils
import ext.getDrawableCompat
import richtext.TextFormatter

class ChatCoinFeeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Text for the popup, set by whichever update method succeeds; while it is blank, a click
     * shows nothing.
     */
    var tipText = ""
    /**
     * Set only when the free-quota label is shown; it picks the popup's last argument.
     */
    var showFreeQuota: Boolean = false
    private val binding =
        ChatCoinFeeViewBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        // Token inside the quota's formatted text that is replaced with the raw quota value
        // string.
        const val TAG_VALUE_PLACEHOLDER = "<value>"
    }

    fun showCoinsTip() {
        if (tipText.isNotBlank()) {
            // Passes 0 while the free-quota label is showing and 24 when the price label is
            // showing.
            CoinsTipPopupView.showImmediately(context, binding.root, tipText, if (showFreeQuota) 0 else 24)
        }
    }

    /**
     * 更新免费配额视图。
     * 根据提供的能力ID筛选出免费配额列表，如果不存在则尝试获取Bot级免费配额。
     * 根据配额数值决定是否显示免费配额提示文本。
     *
     * @param capabilityIds 能力ID列表，用于筛选免费配额
     * @param botId Bot的唯一标识符，用于获取Bot级免费配额
     * @return 如果免费配额数值大于0，则返回true；否则返回false
     */
    fun updateFreeQuota(capabilityIds: List<String>, botId: String): Boolean {
        val freeQuotas = ArrayList<FreeQuotaData>()
        capabilityIds.forEach {
            ChatBillingData.getFreeQuota(it)?.also { data ->
                freeQuotas.add(data)
            }
        }
        /**
         * 获取数值最小的免费配额
         */
        var freeQuota = freeQuotas.takeIf { it.isNotEmpty() }?.run {
            var min = this[0]
            // A missing or non-numeric value counts as -1.0 and so becomes the minimum; for values
            // "5", null and "3" the null entry is picked.
            var minValue = min.value?.toDoubleOrNull() ?: -1.0
            forEach {
                val value = it.value?.toDoubleOrNull() ?: -1.0
                if (minValue > value) {
                    min = it
                    minValue = value
                }
            }
            min
        }
        // Only a null value falls back to the bot-level quota, and so does an empty capability
        // list; a non-numeric, zero or negative value gives 0.0 with no fallback.
        val freeQuotaValue =
            freeQuota?.value?.let { value -> (value.toDoubleOrNull() ?: 0.0).takeIf { it > 0 } ?: 0.0 } ?: run {
                // Reassigned so that the tip text below uses the bot quota's text and value.
                freeQuota =
                    ChatBillingData.getBotFreeQuota(botId)
                freeQuota?.value?.toDoubleOrNull() ?: 0.0
            }
        if (freeQuotaValue > 0) {
            binding.tvFreeQuota.visibility = VISIBLE
            showFreeQuota = true
            // For the text "<value> free" and the value "3", the tip reads "3 free".
            tipText =
                TextFormatter.format(freeQuota?.text).toString()
                    .replace(TAG_VALUE_PLACEHOLDER, freeQuota?.value ?: "")
        } else {
            binding.tvFreeQuota.visibility = GONE
        }
        return freeQuotaValue > 0
    }

    /**
     * 更新支付价格显示。
     * 根据提供的能力ID列表及Bot ID，计算最大价格并显示在界面上。
     * 如果无法获取到具体价格，则尝试获取默认价格。
     *
     * @param capabilityIds 能力ID列表，用于查询支付价格能力。
     * @param botId Bot的ID，用于查询默认价格或支付价格Bot信息。
     */
    fun updatePayPrice(capabilityIds: List<String>, botId: String) {
        val payPriceCapabilities = ArrayList<PayPriceCapability>()
        capabilityIds.forEach {
            ChatBillingData.getPayPriceCapability(it)?.also { data ->
                payPriceCapabilities.add(data)
            }
        }
        /**
         * 获取价格最大的
         */
        var payPriceCapability =
            payPriceCapabilities.mapNotNull {
                (it.price?.toDoubleOrNull()?.takeIf { it >= 0 })?.let { price ->
                    it to price
                }
            }
                .takeIf { it.isNotEmpty() }?.run {
                    // Only prices that parse to zero or more are kept; the strict comparison keeps
                    // the first of equal maxima, so prices "2", "-1" and "5" pick 5.0.
                    var max = this[0]
                    forEach {
                        if (max.second < it.second) {
                            max = it
                        }
                    }
                    max
                }
        // The bot default price is used only when no capability had a valid price; a negative or
        // unparsable default becomes 0.0, and the label then hides.
        val price = payPriceCapability?.second ?: run {
            ChatBillingData.getBotDefaultPrice(botId)?.toDoubleOrNull()?.takeIf { it >= 0 }
        } ?: 0.0
        val newText: String = if (price > 0) {
            // Takes the chosen capability's non-blank toast, otherwise the bot-level toast; when
            // the default price was used, only the bot toast applies.
            tipText = (payPriceCapability?.first?.toast?.takeIf { it.isNotBlank() } ?: ChatBillingData.getPayPriceBot(
                botId
            )?.toast) ?: ""
            // Shown as a Double, so a price of 5 reads "5.0".
            price.toString()
        } else {
            ""
        }
        binding.tvChatCoinTip.visibility = if (newText.isNotEmpty()) VISIBLE else GONE
        binding.tvChatCoinTip.text = newText
    }

    /**
     * Both branches set the same color resource and coin icon and differ only in the helpers that
     * load them.
     */
    fun applyInputModeColors(state: ChatInputLayout.Mode) {
        when (state) {
            ChatInputLayout.Mode.PrivacyMode, ChatInputLayout.Mode.ThemeMode -> {
                binding.tvChatCoinTip.setTextColor(ColorUtils.getColor(R.color.color_black_30))
                binding.tvChatCoinTip.setCompoundDrawablesWithIntrinsicBounds(
                    ResourceUtils.getDrawable(com.ixvatia.chat.R.drawable.chat_icon_input_coin), null, null, null
                )
            }
            else -> {
                binding.tvChatCoinTip.setTextColor(ResUtils.getColor(context, R.color.color_black_30))
                binding.tvChatCoinTip.setCompoundDrawablesWithIntrinsicBounds(
                    context.getDrawableCompat(com.ixvatia.chat.R.drawable.chat_icon_input_coin), null, null, null
                )
            }
        }
    }

    /**
     * 根据提供的能力ID列表和Bot ID刷新视图。
     * 此方法尝试更新免费额度和付费价格信息。
     *
     * @param capabilityIds 能力ID列表，用于更新相关的支付信息。
     * @param botId Bot的ID，用于获取特定于Bot的支付信息。
     */
    fun refresh(capabilityIds: List<String>, botId: String, isNeedTip: Boolean = true) {
        // Any exception thrown while looking up or formatting is swallowed, which can leave the
        // labels partly updated; the listener is still attached afterwards.
        try {
            // Cleared so that a tip from an earlier call does not carry over when neither update
            // sets a new one.
            tipText = ""
            showFreeQuota = false
            if (updateFreeQuota(capabilityIds, botId)) {
                //显示免费配额文本，隐藏价格文本。
                binding.tvChatCoinTip.visibility = GONE
            } else {
                //免费配额文本已隐藏，更新价格文本。
                updatePayPrice(capabilityIds, botId)
            }
        } catch (ignore: Throwable) {}
        // Each refresh replaces the previous listener, so the latest isNeedTip applies.
        setOnClickListener(ClickListener(this, isNeedTip, this))
    }

    private class ClickListener(private val view: View, private val isNeedTip: Boolean, private val coinFeeView: ChatCoinFeeView) : OnClickListener {
        override fun onClick(v: View) {
            val lastTime = view.getTag(com.ixvatia.base.R.id.id_tag_click)
            // The time of the last accepted click is kept in a view tag; a click within 600 ms of
            // it is ignored and does not move the time forward.
            if (lastTime == null || (SystemClock.elapsedRealtime() - lastTime.toString().toLong() > 600)) {
                view.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                if (isNeedTip) {
                    coinFeeView.showCoinsTip()
                }
            }
        }
    }
}
