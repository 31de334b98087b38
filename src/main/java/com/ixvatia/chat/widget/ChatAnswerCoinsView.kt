/*
 * Shows the coin area under a finished answer, chosen by the coin status of a chat item. bindCoins
 * fills the title, content and button text from the item's coin error config, falling back to
 * string resources when a configured text is missing or blank. For any other status it hides the
 * view and returns false. The button calls one of the callback methods through a debounced click
 * listener that keeps its last accepted click time in a view tag.
 */
package com.ixvatia.chat.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.base.R.id as BaseIds
import com.ixvatia.chat.R
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.databinding.ChatItemAnswerCoinsBinding
import com.ixvatia.sse.data.ChatCoinStatus
import iz.BridgeHost

/**
 * 回答结束后的积分区域 View。
 *
 * - INSUFFICIENT_BALANCE：展示消耗积分提示，引导继续生成或充值
 * - TIMEOUT_RETRY：展示确认扣费失败提示，引导刷新重试
 */
class ChatAnswerCoinsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * One method per button outcome; bindCoins decides at bind time which one a click on the
     * button will call.
     */
    interface CoinsActionCallback {
        fun onGenerationContinue()
        fun onRecharge()
        fun onRefresh()
    }

    /**
     * Read when the button is clicked, not when bound, so it can be set or replaced after
     * bindCoins; while null, a click does nothing but still starts the debounce window.
     */
    var coinsActionCallback: CoinsActionCallback? = null

    /**
     * The layout is inflated into this view on first access, so a view that only ever takes the
     * hidden branch never inflates it.
     */
    private val viewBinding by lazy { ChatItemAnswerCoinsBinding.inflate(LayoutInflater.from(context), this) }

    /**
     * 绑定积分数据。
     * @param chatItem 当前消息项
     * @param lastItem 是否为最后一条消息（控制按钮可见性）
     * @return 是否已处理（true 表示有积分状态需要展示）
     */
    fun bindCoins(chatItem: ChatItem?, lastItem: Boolean): Boolean {
        // A null item, a null coin or any unmatched status all fall to the hidden branch.
        when (chatItem?.coin?.status) {
            ChatCoinStatus.INSUFFICIENT_BALANCE.status -> {
                visibility = View.VISIBLE
                // With no bridge host the balance counts as 0.
                val currentNum = BridgeHost.getOrNull()?.getCoinBalance() ?: 0L
                val consumeNum = chatItem?.coin?.cost ?: 0
                // Example: cost 30 with balance 30 gives true (enough config, continue button);
                // balance 29 gives false (notEnough config, recharge button). A missing cost
                // counts as 0.
                val isCheaper = consumeNum <= currentNum
                val config = chatItem?.getCoinErrConfig()
                val targetConfig = if (isCheaper) config?.enough else config?.notEnough
                // A blank configured text is treated like a missing one, so the default consume
                // message with the cost is shown.
                viewBinding.tvCoinsContent.text = targetConfig?.content?.takeIf { it.isNotBlank() }
                    ?: StringUtils.getString(R.string.chat_coins_consume, consumeNum.toString())
                viewBinding.tvCoinsTitle.text = targetConfig?.title?.takeIf { it.isNotBlank() }
                    ?: StringUtils.getString(if (isCheaper) R.string.chat_coins_sufficient else R.string.chat_coins_insufficient)
                // INVISIBLE rather than GONE keeps the button's layout space on items that are not
                // last.
                viewBinding.tvComplete.visibility = if (lastItem) View.VISIBLE else View.INVISIBLE
                viewBinding.tvComplete.text = targetConfig?.button?.takeIf { it.isNotBlank() }
                    ?: StringUtils.getString(if (isCheaper) R.string.chat_coins_generation_continue else R.string.chat_coins_recharge)
                // Each bind replaces the listener; the isCheaper value is captured here, so a
                // later balance change has no effect until the item is bound again.
                viewBinding.tvComplete.click {
                    if (isCheaper) {
                        coinsActionCallback?.onGenerationContinue()
                    } else {
                        coinsActionCallback?.onRecharge()
                    }
                }
            }

            // No balance check here; only the confirmDeductionFail section of the config is used.
            ChatCoinStatus.TIMEOUT_RETRY.status -> {
                visibility = View.VISIBLE
                val config = chatItem?.getCoinErrConfig()
                val targetConfig = config?.confirmDeductionFail
                viewBinding.tvCoinsTitle.text = targetConfig?.title?.takeIf { it.isNotBlank() }
                    ?: StringUtils.getString(R.string.chat_coins_generation_timeout)
                viewBinding.tvCoinsContent.text = targetConfig?.content?.takeIf { it.isNotBlank() }
                    ?: StringUtils.getString(R.string.chat_coins_refresh_hint)
                viewBinding.tvComplete.visibility = if (lastItem) View.VISIBLE else View.INVISIBLE
                viewBinding.tvComplete.text = targetConfig?.button?.takeIf { it.isNotBlank() }
                    ?: StringUtils.getString(R.string.chat_coins_refresh)
                viewBinding.tvComplete.click {
                    coinsActionCallback?.onRefresh()
                }
            }

            else -> {
                // Texts and listener from an earlier bind stay on the hidden views.
                visibility = View.GONE
                return false
            }
        }
        return true
    }
}

/** 点击防抖：距上次有效点击不足 600ms 的点击会被忽略。 */
private inline fun View.click(crossinline action: () -> Unit) {
    setOnClickListener {
        // The tag holds the time of the last accepted click in elapsedRealtime milliseconds,
        // stored as a Long and read back through its string form.
        val lastClick = getTag(BaseIds.id_tag_click)
        // Example: accepted at 10000 ms, a click at 10500 gives 500, not over 600, so it is
        // ignored; a click at 10601 is accepted. Ignored clicks leave the tag unchanged, so the
        // window counts from the last accepted click.
        if (lastClick == null || SystemClock.elapsedRealtime() - lastClick.toString().toLong() > 600L) {
            setTag(BaseIds.id_tag_click, SystemClock.elapsedRealtime())
            action()
        }
    }
}
