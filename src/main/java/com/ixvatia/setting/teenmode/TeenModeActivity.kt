/*
 * Shows whether teen mode is on and turns the toggle button into the right next step.
 * refreshStatus runs in every onResume, so after PasswordInputActivity saves a change and finishes
 * itself, this page shows the new state. When teen mode is on, the toggle opens the close-password
 * screen. When it is off but a password is stored, the toggle enables teen mode in place. With no
 * password stored, the toggle opens the set-password screen.
 */
package com.ixvatia.setting.teenmode

import android.view.View
import androidx.core.view.isVisible
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.setting.R
import com.ixvatia.setting.databinding.ActivityTeenModeBinding
import com.ixvatia.titlebar.TitleBar
import java.util.Locale
import toast.ToastUtil

class TeenModeActivity : CommBindTitleActivity<ActivityTeenModeBinding>() {

    override fun getDefaultStatusBarColor(): Int {
        return com.ixvatia.common.R.color.page_bg_color_gray
    }

    /**
     * Only the background color is set; this builder sets no title name.
     */
    override fun createTitleBarBuilder(): TitleBar.TitleBarBuilder = TitleBar.TitleBarBuilder()
        .setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))

    override fun onTitleBarInitialized() {
        bindClicks()
    }

    /**
     * Runs again each time the page comes back into view, which picks up changes made on the
     * password screen.
     */
    override fun onResume() {
        super.onResume()
        refreshStatus()
    }

    private fun bindClicks() {
        binding.btnToggle.setOnClickListener { onToggleClick(it) }
        binding.tvModifyPassword.setOnClickListener { onChangePasswordClick(it) }
    }

    /**
     * 刷新青少年模式开关状态显示
     */
    fun refreshStatus() {
        // The status text, its background and color, the button label and the visibility of the
        // change-password link all follow the single isEnabled value.
        if (TeenModeSettings.isEnabled()) {
            binding.tvStatus.text = getString(R.string.teen_mode_status_on)
            binding.tvStatus.setBackgroundResource(R.drawable.teen_mode_status_bg_on)
            binding.tvStatus.setTextColor(resources.getColor(android.R.color.holo_red_light))
            binding.btnToggle.text = getString(R.string.teen_mode_btn_disable)
            binding.tvModifyPassword.isVisible = true
        } else {
            binding.tvStatus.text = getString(R.string.teen_mode_status_off)
            binding.tvStatus.setBackgroundResource(R.drawable.teen_mode_status_bg_off)
            binding.tvStatus.setTextColor(resources.getColor(android.R.color.darker_gray))
            binding.btnToggle.text = getString(R.string.teen_mode_btn_enable)
            binding.tvModifyPassword.isVisible = false
        }
    }

    /**
     * 开关按钮点击事件
     */
    fun onToggleClick(view: View) {
        if (TeenModeSettings.isEnabled()) {
            // 当前已开启 → 验证密码后关闭，跳转密码输入页
            PasswordInputActivity.startClosePassword(this@TeenModeActivity)
        } else if (TeenModeSettings.getPassword().isNotEmpty()) {
            // 已设置密码 → 直接开启
            TeenModeSettings.enable()
            StringUtils.getString(R.string.teen_mode_enabled_success)?.let {
                if (!it.isBlank() && it.toString().lowercase(Locale.ROOT) != "null") {
                    ToastUtil.show(it)
                }
            }
            // Refreshed by hand here, because this branch opens no other screen and so does not
            // trigger onResume.
            refreshStatus()
        } else {
            // 未设密码 → 跳密码输入页设置密码并开启
            PasswordInputActivity.startSetPassword(this@TeenModeActivity)
        }
    }

    /**
     * 修改密码点击事件
     */
    fun onChangePasswordClick(view: View) {
        // In change mode, the password screen checks the old password before it accepts a new one.
        PasswordInputActivity.startChangePassword(this@TeenModeActivity)
    }
}
