/*
 * Shows a one-screen guide popup after a bot is added, at most as many times as FeatureManager
 * allows. showIfNeeded compares a counter stored in KeyValueStore against that limit and
 * increments the counter before it builds the popup. The popup has no animation and a tinted
 * background. Tapping the root view dismisses it.
 */
package com.ixvatia.chat.ui.bot

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.chat.R
import com.ixvatia.utils.KeyValueStore
import com.ixvatia.wanyu.manager.FeatureManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

class BotUseGuidePop(val popContext: Context) : BasePopupView(popContext) {

    companion object {
        fun showIfNeeded(context: Context) {
            val times = FeatureManager.getAddBotGuideMaxTimes()
            val showTimes = KeyValueStore.getInstance().getInt("sp_key_show_add_bot_guide_times", 0)
            // For example, with a limit of 3 the guide shows at stored counts 0, 1 and 2 and stops
            // at 3. A limit of 0 or less means it never shows.
            if (showTimes >= times) return
            KeyValueStore.getInstance().put("sp_key_show_add_bot_guide_times", showTimes + 1)
            val statusBarColor = ColorUtils.getColor(com.ixvatia.common.R.color.color_50000000)
            val navBarColor = ColorUtils.getColor(com.ixvatia.common.R.color.color_3D3D3D)
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .navigationBarColor(navBarColor)
                .hasStatusBarShadow(false)
                .hasShadowBg(true)
                .shadowBgColor(statusBarColor)
                .asCustom(BotUseGuidePop(context))
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val rootView = findViewById<View>(R.id.rootView)
        // Ignore repeated clicks within 600 ms
        rootView.setOnClickListener {
            // The last accepted click time is stored as a view tag in elapsedRealtime milliseconds
            // and read back through its string form.
            val lastClickTime = rootView.getTag(com.ixvatia.base.R.id.id_tag_click)
            if (lastClickTime == null || SystemClock.elapsedRealtime() - lastClickTime.toString().toLong() > 600L) {
                rootView.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                dismiss()
            }
        }
    }

    override fun getInnerLayoutId(): Int {
        return R.layout.chat_bot_use_guide_pop
    }
}
