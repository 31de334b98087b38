/*
 * Shows the user's coin count as a compact label and sends taps either to the login dialog or to
 * the coin center. The count is read from CoinManager once at construction and then kept current
 * through its LiveData when the context is a LifecycleOwner. While logged out, the label stays
 * empty. A login event observed before sign-in calls CoinManager.onLoginSuccess, queues a
 * background sync and redraws the label. refreshCount and enqueueSyncCoinCountWork only queue a
 * sync worker from TaskScheduler and do not touch the label themselves.
 */
package com.ixvatia.wy.coins.widget

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.base.R
import com.ixvatia.router.coins.ACoinCountView
import com.ixvatia.wy.coins.CoinManager
import com.ixvatia.wy.coins.databinding.ViewCoinsCountBinding
import dz.TaskScheduler
import oz.DialogHelper
import login.LoginManager
import timber.log.Timber
import uz.PageSource
import uz.RouteNavigator
import v10.CoinCountTracker
import eventbus.EventTracker

class CoinsCountView(
    context: Context?,
    attrs: AttributeSet? = null
) : ACoinCountView(context, attrs) {

    @JvmField
    val binding =
        ViewCoinsCountBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setShowText(CoinManager.getCoinCount())
        if (context is LifecycleOwner) {
            CoinManager.getCoinCountLiveData().observe(context) { count ->
                setShowText(count)
            }
        }
        setOnClickListener {
            // 600ms 内的重复点击忽略
            val lastClickTime = (it.getTag(R.id.id_tag_click))?.run { toString().toLong() }
            val currentClickTime = SystemClock.elapsedRealtime()
            // Example: a last tap at 10_000 ms and a new one at 10_500 gives 500, which is not
            // over 600, so the tap is dropped; a tap at 10_601 passes.
            if (lastClickTime == null || currentClickTime - lastClickTime > 600) {
                it.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                if (!LoginManager.isLoggedIn()) {
                    DialogHelper.open(context ?: it.context, false, true)
                    (context as? Activity)?.overridePendingTransition(
                        com.ixvatia.common.R.anim.enter_bottom,
                        com.ixvatia.router.R.anim.enter_exit_no_animation
                    )
                } else {
                    CoinCountTracker.trackCoinCenterClick()
                    RouteNavigator.navigate(context, PageSource.WenXiaobai_CoinCenter)
                }
            }
        }
        // The listener is registered only if the user is logged out when the view is built, so a
        // view created while logged in never listens for this event.
        if (!LoginManager.isLoggedIn() && context is LifecycleOwner) {
            EventTracker.get(
                "login_scu_event",
                Pair::class.java
            ).observe(context) {
                CoinManager.onLoginSuccess()
                enqueueSyncCoinCountWork()
                setShowText(CoinManager.getCoinCount())
            }
        }
    }

    private fun setShowText(count: Long) {
        // The label is empty while logged out, whatever count CoinManager holds.
        binding.coinsCount.text = if (!LoginManager.isLoggedIn()) "" else formatCount(count)
    }

    override fun refreshCount() {
        CoinCountTracker.trackRefresh()
        enqueueSyncCoinCountWork()
    }

    /**
     * 格式化count：
     * 不足1万时展示为数字，超过1万时以万为单位展示（保留一位小数），超过1亿时展示为上限文案
     */
    fun formatCount(count: Long): String {
        // Every count from 100_000_000 up shows the same capped text.
        return if (count >= 100_000_000) {
            StringUtils.getString(com.ixvatia.common.R.string.ten_thousand_max_format)
        } else if (count >= 10000) {
            val tenThousandCount = count / 10000
            // Example: 123_456 gives 12 and a tenths digit of 3456 / 1000 = 3; the digit is
            // truncated, not rounded.
            val tenThousandCountDecimalPart = count % 10000 / 1000

            // Exact multiples such as 50_000 have a zero digit and use the integer format.
            if (tenThousandCountDecimalPart == 0L) {
                StringUtils.getString(
                    com.ixvatia.common.R.string.ten_thousand_integer_format,
                    tenThousandCount
                )
            } else {
                StringUtils.getString(
                    com.ixvatia.common.R.string.ten_thousand_decimal_format,
                    tenThousandCount,
                    tenThousandCountDecimalPart
                )
            }
        } else {
            count.toString()
        }
    }

    fun enqueueSyncCoinCountWork() {
        val content = "CoinsCountView>>>enqueueSyncCoinCountWork"
        if (content.isNotBlank()) {
            Timber.d(content)
        }
        // Nothing is queued when TaskScheduler returns no worker.
        TaskScheduler.getCoinSyncWorker()?.enqueue()
    }
}
