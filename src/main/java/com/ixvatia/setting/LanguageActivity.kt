/*
 * Lets the user pick the app language from three choices: system, Chinese or English. Every row
 * click goes through switchLanguage. When the device is offline, it shows a toast and changes
 * nothing. Otherwise it stores the mode through LanguageManager, sets a "switch_language" flag in
 * KeyValueStore, closes every activity and starts the intent from LaunchIntentProvider.
 * updateModeIcons reads the stored mode back and shows the check icon for the matching row.
 */
package com.ixvatia.setting

import android.view.View
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.base.mvvm.BaseApp
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.setting.databinding.ActivityLanguageBinding
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.utils.KeyValueStore
import java.util.Locale
import language.LanguageManager
import language.LanguageMode
import launcher.ActivityStarter
import router.LaunchIntentProvider
import service.ServiceLocator
import toast.ToastUtil
import views.setVisible

class LanguageActivity : CommBindTitleActivity<ActivityLanguageBinding>() {

    override fun createTitleBarBuilder(): TitleBar.TitleBarBuilder {
        return TitleBar.TitleBarBuilder()
            .setTitleName(getString(R.string.setting_text_language))
            .setBackgroundColor2(resources.getColor(pageBackgroundColor()))
    }

    /**
     * The same gray resource is used for the title bar background.
     */
    fun pageBackgroundColor():Int{
        return com.ixvatia.common.R.color.page_bg_color_gray
    }

    override fun onTitleBarInitialized() {}

    override fun initView() {
        binding.layoutLanguageSystem.setOnClickListener { onSystemClick(it) }
        binding.layoutLanguageZh.setOnClickListener { onChineseClick(it) }
        binding.layoutLanguageEn.setOnClickListener { onEnglishClick(it) }
        // Marks the row for the current mode as soon as the page opens.
        updateModeIcons()
    }

    fun switchLanguage(language: LanguageMode) {
        // Returns before any setting is written, so with no network the stored language stays as
        // it was.
        if (!NetworkUtils.isConnected()) {
            StringUtils.getString(com.ixvatia.common.R.string.network_err_msg)?.let {
                // The toast is shown only when the string is not blank and is not the literal text
                // "null", in any letter case.
                if (!it.isBlank() && it.toString().lowercase(Locale.ROOT) != "null") {
                    ToastUtil.show(it)
                }
            }
            return
        }
        LanguageManager.setLanguage(this, language)
        updateModeIcons()
        KeyValueStore.getInstance().putBoolean("switch_language", true)

        // Every activity, this one included, is finished first. The launch intent is then started
        // from the application instance, so the app comes back from its launch screen with a fresh
        // activity stack.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities()
        val intent = ServiceLocator.of(LaunchIntentProvider::class.java).get()?.getLaunchIntent(this)
        ActivityStarter.startActivities(BaseApp.getInstance(), arrayOf(intent))
    }

    fun onChineseClick(view: View) {
        switchLanguage(LanguageMode.CHINESE)
    }

    fun onEnglishClick(view: View) {
        switchLanguage(LanguageMode.ENGLISH)
    }

    fun onSystemClick(view: View) {
        switchLanguage(LanguageMode.SYSTEM)
    }

    fun updateModeIcons() {
        val mode = LanguageManager.getLanguage(this)
        // For each of the three modes, exactly one of these icons is visible.
        binding.ivModeSystem.setVisible(mode == LanguageMode.SYSTEM)
        binding.ivModeZh.setVisible(mode == LanguageMode.CHINESE)
        binding.ivModeEn.setVisible(mode == LanguageMode.ENGLISH)
    }
}
