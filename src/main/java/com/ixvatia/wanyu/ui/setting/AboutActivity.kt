/*
 * Builds the settings "about" screen. It gives the status bar and the title bar the same gray
 * color. It then wires three rows: two open WebActivity on fixed pages, each with a localized page
 * title, and the third starts PrivateActivity.
 */
package com.ixvatia.wanyu.ui.setting

import android.content.Intent
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.wanyu.databinding.ActivityAboutBinding
import com.ixvatia.wanyu.web.WebActivity

class AboutActivity : CommBindTitleActivity<ActivityAboutBinding>() {
    /**
     * This color resource is also read in createTitleBarBuilder as the title bar background, so
     * both bars always show the same color.
     */
    override fun getDefaultStatusBarColor(): Int =
            com.ixvatia.common.R.color.page_bg_color_gray

    override fun createTitleBarBuilder(): TitleBar.TitleBarBuilder {
        return TitleBar.TitleBarBuilder()
            .setTitleName(getString(com.ixvatia.setting.R.string.setting_text_about))
            .setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))
    }

    override fun onTitleBarInitialized() {
        // Each web row passes three things: the page address, this activity as the context, and
        // the string that WebActivity shows as the page title.
        binding.layoutIcpRecord.setOnClickListener {
            WebActivity.Launcher.start("https://www.app-portal.example/protocol/static/IPC", this@AboutActivity, StringUtils.getString(com.ixvatia.setting.R.string.setting_text_icp_record))
        }
        binding.layoutAiRecord.setOnClickListener {
            WebActivity.Launcher.start("https://www.app-portal.example/protocol/static/LLM", this@AboutActivity, StringUtils.getString(com.ixvatia.setting.R.string.setting_text_ai_record))
        }
        binding.layoutPrivate.setOnClickListener {
            startActivity(Intent(this, PrivateActivity::class.java))
        }
    }
}
