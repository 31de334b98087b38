/*
 * Four-digit password screen for teen mode, run in one of three modes chosen by the extra that the
 * companion starters put on the intent. The etPassword field holds the typed text. A TextWatcher
 * copies it into four digit boxes, and once there are four characters it queues handleInput for
 * 500 ms later. handleInput routes the entry by mode. The set flow takes an entry and then a
 * confirmation, holding the first in pendingPassword. The change flow first checks the old
 * password against TeenModeSettings and then runs the same two steps. Success writes through
 * TeenModeSettings and finishes the screen; failure shows a toast and clears the entry.
 */
package com.ixvatia.setting.teenmode

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.setting.R
import com.ixvatia.setting.databinding.ActivityPasswordInputBinding
import com.ixvatia.titlebar.TitleBar
import java.util.Locale
import toast.ToastUtil

class PasswordInputActivity : CommBindTitleActivity<ActivityPasswordInputBinding>() {

    companion object {
        /**
         * Read once in onTitleBarInitialized. A value other than the three modes leaves the texts
         * from the layout in place, and every entry is ignored by handleInput.
         */
        const val EXTRA_MODE = "extra_mode"
        const val MODE_SET = 1      // 设置密码
        const val MODE_CLOSE = 2    // 关闭时验证密码
        const val MODE_CHANGE = 3   // 修改密码（先验证旧密码）

        fun startSetPassword(context: Context) {
            val intent = Intent(context, PasswordInputActivity::class.java)
            intent.putExtra(EXTRA_MODE, MODE_SET)
            context.startActivity(intent)
        }
        
        fun startClosePassword(context: Context) {
            val intent = Intent(context, PasswordInputActivity::class.java)
            intent.putExtra(EXTRA_MODE, MODE_CLOSE)
            context.startActivity(intent)
        }
        
        fun startChangePassword(context: Context) {
            val intent = Intent(context, PasswordInputActivity::class.java)
            intent.putExtra(EXTRA_MODE, MODE_CHANGE)
            context.startActivity(intent)
        }
    }

    private var mode = MODE_SET
    /**
     * Empty means no first entry is waiting for confirmation. A real entry is always four
     * characters long, so it can never be mistaken for the empty state.
     */
    private var pendingPassword = ""       // 设置新密码时的第一次输入
    /**
     * Used only in MODE_CHANGE. Once set to true, it stays true for the life of this screen, so a
     * later mismatch never asks for the old password again.
     */
    private var oldVerified = false        // 修改密码时旧密码是否已验证通过

    /**
     * Holds the queued dispatch so the next text change can cancel it with removeCallbacks.
     */
    private var pendingDispatch: Runnable? = null

    /**
     * Built on first use. Box i shows character i of the entry.
     */
    private val digitViews by lazy {
        listOf<TextView>(
            binding.passwordDigit1,
            binding.passwordDigit2,
            binding.passwordDigit3,
            binding.passwordDigit4
        )
    }

    override fun getDefaultStatusBarColor(): Int {
        return com.ixvatia.common.R.color.page_bg_color_gray
    }

    override fun createTitleBarBuilder(): TitleBar.TitleBarBuilder = TitleBar.TitleBarBuilder()
        .setTitleName(getString(R.string.setting_text_teen_mode))
        .setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))

    override fun onTitleBarInitialized() {
        // Falls back to MODE_SET when the extra is missing.
        mode = intent.getIntExtra(EXTRA_MODE, MODE_SET)
        setupModeUi()
        setupListeners()
        requestInitialFocus()
    }

    private fun setupModeUi() {
        // The forgot-password link is shown only in the close and change modes, where an existing
        // password is being checked.
        when (mode) {
            MODE_SET -> {
                binding.tvPasswordTitle.text = getString(R.string.teen_mode_set_password_title)
                binding.tvPasswordHint.text = getString(R.string.teen_mode_password_tip)
                binding.tvPasswordHint.isVisible = true
                binding.tvForgotPassword.isVisible = false
            }
            MODE_CLOSE -> {
                binding.tvPasswordTitle.text = getString(R.string.teen_mode_close_title)
                binding.tvPasswordHint.text = getString(R.string.teen_mode_password_hint)
                binding.tvPasswordHint.isVisible = true
                binding.tvForgotPassword.isVisible = true
            }
            MODE_CHANGE -> {
                binding.tvPasswordTitle.text = getString(R.string.teen_mode_verify_old_password)
                binding.tvPasswordHint.text = getString(R.string.teen_mode_password_hint)
                binding.tvPasswordHint.isVisible = true
                binding.tvForgotPassword.isVisible = true
            }
        }
    }


    private fun setupListeners() {
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is treated as empty, which blanks all four boxes.
                updateDotsFrom(s?.toString() ?: "")
                // Fires once the fourth digit arrives. The 500 ms delay lets the last digit show
                // before the fields are cleared or the screen closes. Any text change cancels a
                // queued callback, so only the latest four-digit entry is dispatched.
                pendingDispatch?.let { binding.etPassword.removeCallbacks(it) }
                pendingDispatch = null
                // Dispatch happens only at exactly four characters. For example, if "1234" is
                // typed and then cut back to "123" within 500 ms, the queued call is removed and
                // nothing is dispatched.
                if (s?.length == 4) {
                    val input = s.toString()
                    // Captures the text as it is now, so the callback works on this four-digit
                    // entry and not on whatever the field holds later.
                    pendingDispatch = Runnable { dispatchInput(input) }
                        .also { binding.etPassword.postDelayed(it, 500) }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Tapping the row or any single box puts focus back on the field and reopens the keyboard.
        binding.llPasswordInputs.setOnClickListener { onFocusClick(it) }
        digitViews.forEach { it.setOnClickListener { v -> onDigitViewClick(v) } }
        // The forgot-password link takes clicks but has no action.
        binding.tvForgotPassword.setOnClickListener { ignoreClick(it) }
    }

    /**
     * 请求初始焦点并弹出键盘
     */
    private fun requestInitialFocus() {
        // Posted on the field with a 100 ms delay instead of being called directly, so focus and
        // the keyboard request run after the current setup pass.
        binding.etPassword.postDelayed({ focusInputDelayed() }, 100)
    }

    private fun showKeyboard() {
        KeyboardUtils.showSoftInput(binding.etPassword)
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * 更新四个格子的显示：已输入格显示数字，未输入格清空
     */
    private fun updateDots(password: String) {
        // For example, "12" fills the boxes as "1", "2", "" and "".
        digitViews.forEachIndexed { index, textView ->
            when {
                index < password.length -> textView.text = password[index].toString()
                else -> textView.text = ""
            }
        }
    }

    private fun focusInputDelayed() {
        binding.etPassword.requestFocus()
        showKeyboard()
    }

    private fun dispatchInput(password: String) {
        handleInput(password)
    }

    private fun updateDotsFrom(password: String) {
        updateDots(password)
    }

    private fun onFocusClick(view: View) {
        binding.etPassword.requestFocus()
        showKeyboard()
    }

    private fun onDigitViewClick(view: View) {
        binding.etPassword.requestFocus()
        showKeyboard()
    }

    private fun ignoreClick(view: View) {
        // no-op
    }

    private fun handleInput(password: String) {
        when (mode) {
            MODE_SET -> handleSetFlow(password)
            MODE_CLOSE -> handleCloseFlow(password)
            MODE_CHANGE -> handleChangeFlow(password)
        }
    }

    private fun handleSetFlow(password: String) {
        // MODE_SET：先输入一次，确认再输入一次
        if (pendingPassword.isEmpty()) {
            pendingPassword = password
            binding.tvPasswordTitle.text = getString(R.string.teen_mode_password_confirm_title)
            binding.tvPasswordHint.text = getString(R.string.teen_mode_password_confirm_hint)
            binding.etPassword.setText("")
            updateDots("")
        } else if (pendingPassword == password) {
            // The password is saved before teen mode is enabled. Then the screen finishes, and
            // TeenModeActivity refreshes its status in onResume.
            TeenModeSettings.savePassword(password)
            TeenModeSettings.enable()
            StringUtils.getString(R.string.teen_mode_enabled_success)?.let {
                if (!it.isBlank() && it.toString().lowercase(Locale.ROOT) != "null") {
                    ToastUtil.show(it)
                }
            }
            finish()
        } else {
            StringUtils.getString(R.string.teen_mode_password_not_match)?.let {
                if (!it.isBlank() && it.toString().lowercase(Locale.ROOT) != "null") {
                    ToastUtil.show(it)
                }
            }
            // On a mismatch, the flow goes back to the first step, and both entries have to be
            // typed again.
            pendingPassword = ""
            binding.tvPasswordTitle.text = getString(R.string.teen_mode_set_password_title)
            binding.tvPasswordHint.text = getString(R.string.teen_mode_password_tip)
            binding.etPassword.setText("")
            updateDots("")
        }
    }

    private fun handleCloseFlow(password: String) {
        // MODE_CLOSE：验证当前密码，通过后关闭青少年模式
        if (TeenModeSettings.getPassword() == password) {
            // Only the enabled state is cleared. The password stays stored, which lets
            // TeenModeActivity turn teen mode back on without asking for it.
            TeenModeSettings.disable()
            StringUtils.getString(R.string.teen_mode_disabled_success)?.let {
                if (!it.isBlank() && it.toString().lowercase(Locale.ROOT) != "null") {
                    ToastUtil.show(it)
                }
            }
            finish()
        } else {
            StringUtils.getString(R.string.teen_mode_password_error)?.let {
                if (!it.isBlank() && it.toString().lowercase(Locale.ROOT) != "null") {
                    ToastUtil.show(it)
                }
            }
            // A wrong password only clears the field. There is no limit on the number of tries.
            binding.etPassword.setText("")
            updateDots("")
        }
    }

    private fun handleChangeFlow(password: String) {
        if (!oldVerified) {
            if (TeenModeSettings.getPassword() == password) {
                oldVerified = true
                pendingPassword = ""
                binding.tvPasswordTitle.text = getString(R.string.teen_mode_set_password_title)
                binding.tvPasswordHint.text = getString(R.string.teen_mode_password_tip)
                // After the old password passes, the forgot link is hidden, and the screen moves
                // on to entering a new password.
                binding.tvForgotPassword.isVisible = false
                binding.etPassword.setText("")
                updateDots("")
            } else {
                StringUtils.getString(R.string.teen_mode_password_error)?.let {
                    if (!it.isBlank() && it.toString().lowercase(Locale.ROOT) != "null") {
                        ToastUtil.show(it)
                    }
                }
                binding.etPassword.setText("")
                updateDots("")
            }
        } else {
            if (pendingPassword.isEmpty()) {
                pendingPassword = password
                binding.tvPasswordTitle.text = getString(R.string.teen_mode_password_confirm_title)
                binding.tvPasswordHint.text = getString(R.string.teen_mode_password_confirm_hint)
                binding.etPassword.setText("")
                updateDots("")
            } else if (pendingPassword == password) {
                // Unlike the set flow, this saves the new password without calling enable, so the
                // enabled state does not change.
                TeenModeSettings.savePassword(password)
                StringUtils.getString(R.string.teen_mode_password_changed_success)?.let {
                    if (!it.isBlank() && it.toString().lowercase(Locale.ROOT) != "null") {
                        ToastUtil.show(it)
                    }
                }
                finish()
            } else {
                StringUtils.getString(R.string.teen_mode_password_not_match)?.let {
                    if (!it.isBlank() && it.toString().lowercase(Locale.ROOT) != "null") {
                        ToastUtil.show(it)
                    }
                }
                // The flow returns to the first new-password entry. oldVerified stays true.
                pendingPassword = ""
                binding.tvPasswordTitle.text = getString(R.string.teen_mode_set_password_title)
                binding.tvPasswordHint.text = getString(R.string.teen_mode_password_tip)
                binding.etPassword.setText("")
                updateDots("")
            }
        }
    }

    override fun onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen.
        hideKeyboard()
        super.onBackPressed()
    }
}
