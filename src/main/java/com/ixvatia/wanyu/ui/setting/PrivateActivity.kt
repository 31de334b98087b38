/*
 * Shows one switch for content recommendation, seeded from the config key recSwitchEnable, and
 * keeps the local RecommendSettings flag and the server config in step with it. Switching on takes
 * effect at once, while switching off first asks for confirmation in a dialog. After the server
 * reports a change, "privacyStatusChange" is posted on the LiveDataBus channel
 * privacy_status_event.
 */
package com.ixvatia.wanyu.ui.setting

import androidx.lifecycle.ViewModelProvider
import livebus.LiveDataBus
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.common.view.DialogHelper
import com.ixvatia.titlebar.TitleBar.TitleBarBuilder
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.databinding.ActivityPrivateBinding
import config.ConfigManager
import recommend.RecommendSettings

class PrivateActivity : CommBindTitleActivity<ActivityPrivateBinding>() {

    /**
     * Created lazily, on the first click that needs it.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, SettingViewModelFactory())[SettingViewModel::class.java]
    }

    override fun onTitleBarInitialized() {
        // Off when getConfig() returns null.
        binding.recommendToggleBtn.isChecked = ConfigManager.getConfig()?.getBoolean("recSwitchEnable") ?: false
        binding.recommendToggleBtn.setOnClickListener {
            // isChecked already holds the state after the click, so true here means the user is
            // switching on.
            if (binding.recommendToggleBtn.isChecked) {
                RecommendSettings.setRecommendEnabled(true)
                viewModel.updateUserConfig("recSwitchEnable", true) { changed ->
                    if (changed) {
                        LiveDataBus.get("privacy_status_event", String::class.java)
                            .post("privacyStatusChange")
                    } else {
                        // If the server does not report a change, the switch goes back to off.
                        binding.recommendToggleBtn.isChecked = false
                    }
                }
            } else {
                // The switch is turned back on at once, so it shows off only after the dialog's
                // listener runs and the server confirms the change.
                binding.recommendToggleBtn.isChecked = true
                val title: String = getString(R.string.setting_text_recommend_alert_title)
                DialogHelper.showAlertDialog(
                    this@PrivateActivity,
                    title,
                    getString(R.string.setting_text_recommend_alert_content),
                    R.string.setting_text_recommend_alert_cancel,
                    { _, _ ->
                        RecommendSettings.setRecommendEnabled(false)
                        viewModel.updateUserConfig("recSwitchEnable", false) { changed ->
                            if (changed) {
                                binding.recommendToggleBtn.isChecked = false
                                LiveDataBus.get("privacy_status_event", String::class.java)
                                    .post("privacyStatusChange")
                            } else {
                                // If the update is not confirmed, the switch stays on.
                                binding.recommendToggleBtn.isChecked = true
                            }
                        }
                    },
                    R.string.setting_text_recommend_alert_confirm
                )
            }
        }
    }

    override fun createTitleBarBuilder(): TitleBarBuilder {
        return TitleBarBuilder()
            .setTitleName(getString(com.ixvatia.setting.R.string.setting_text_private))
            .setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))
    }

    /**
     * This color also feeds the title bar background set in createTitleBarBuilder.
     */
    override fun getDefaultStatusBarColor(): Int {
        return com.ixvatia.common.R.color.page_bg_color_gray
    }

}
