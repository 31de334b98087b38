/*
 * Shows the settings screen: the title bar gets the settings title and a gray background, and once
 * the base class reports the title bar is ready, a new SettingFragment is placed into the fragment
 * container.
 */
package com.ixvatia.wanyu.ui.setting

import android.content.Context
import android.content.Intent
import com.didi.drouter.annotation.Router
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.wanyu.databinding.ActivitySettingBinding

@Router(path = "setting/setting")
class SettingActivity : CommBindTitleActivity<ActivitySettingBinding>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getDefaultStatusBarColor(): Int {
        return com.ixvatia.common.R.color.page_bg_color_gray
    }

    override fun onTitleBarInitialized() {
        // Uses replace rather than add, so a repeated call swaps in a fresh SettingFragment
        // instead of stacking a second one.
        supportFragmentManager.beginTransaction().replace(
            com.ixvatia.wanyu.R.id.fragmentContainer,
            SettingFragment(),
        ).commit()
    }

    override fun createTitleBarBuilder(): TitleBar.TitleBarBuilder {
        return TitleBar.TitleBarBuilder()
            .setTitleName(getString(com.ixvatia.setting.R.string.setting_title))
            .setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))
    }
}
