/*
 * Edits the user's nickname. The field is filled from UserProfileProvider, a live counter shows
 * its length, and Save in the title bar sends a ModifyUserRequest through
 * SettingViewModel.modifyUser. userResult is observed to toggle the loading view. A successful
 * response is written into UserManager, confirmed with a toast and returned to the caller as
 * result code 1002 before the activity closes.
 */
package com.ixvatia.wanyu.ui.setting

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.titlebar.TitleBar.TitleBarBuilder
import com.ixvatia.titlebar.template.TitleBarTemplateText
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.UserProfileProvider
import com.ixvatia.wanyu.data.setting.ModifyUserRequest
import com.ixvatia.wanyu.databinding.ActivityModifyNickBinding
import com.ixvatia.wanyu.manager.UserManager
import ext.ToastUtils2
import ext.onTextChanged
import resource.Resource
import resource.showErrorToast
import toast.ToastHelper

class ModifyNickNameActivity : CommBindTitleActivity<ActivityModifyNickBinding>() {

    private lateinit var settingViewModel: SettingViewModel

    override fun onTitleBarInitialized() {
        binding.nickInput.setText(UserProfileProvider.getUser(this).nickname)
        // The counter is set once for the prefilled name because the onTextChanged listener is
        // attached only afterwards. A 5-character name shows "5/12".
        binding.nickNameLength.text = UserProfileProvider.getUser(this).nickname.length.toString() + "/12"
        binding.nickInput.onTextChanged { text ->
            binding.nickNameLength.text = (text ?: "").length.toString() + "/12"
        }
        binding.clearButton.setOnClickListener {
            binding.nickInput.setText("")
        }
        // Must be assigned before Save is pressed, since onSaveClick reads this lateinit field.
        settingViewModel = ViewModelProvider(this, SettingViewModelFactory())[SettingViewModel::class.java]
        settingViewModel.userResult.observe(this) { res ->
            if (res is Resource.Loading) {
                showLoadingView()
            } else if (res is Resource.Success) {
                hideLoadingView()
                // A Success whose isSuccessful() is false only hides the loading view, and the
                // page stays open with no message.
                if (res.isSuccessful()) {
                    val user = res.response().data
                    UserManager.updateUserInfo(user.nickname, user.sex)
                    ToastUtils2.showToast(this, R.string.network_modify_suc)
                    setResult(1002)
                    finish()
                }
            } else if (res is Resource.Error) {
                hideLoadingView()
                res.showErrorToast()
            }
        }
    }

    private fun onSaveClick(view: View) {
        val text = binding.nickInput.text.toString()
        // The unchanged check compares the untrimmed text, so " Bob" differs from "Bob" and is
        // sent trimmed as "Bob".
        if (text.isNotBlank() && text != UserProfileProvider.getUser(this).nickname) {
            settingViewModel.modifyUser(
                ModifyUserRequest(
                    nickname = text.trim(),
                )
            )
        } else {
            // One message covers both blank input and an unchanged name. It is skipped if the
            // resource resolves to blank text or the text "null".
            val message = StringUtils.getString(R.string.setting_account_nick_modify_empty)
            if (!message.isNullOrBlank() && message.lowercase() != "null") {
                ToastHelper.show(message)
            }
        }
    }

    override fun createTitleBarBuilder(): TitleBarBuilder {
        return TitleBarBuilder()
            .setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))
            .setTitleName(getString(R.string.setting_account_nick_modify_title))
            .setRightCustomView(
                TitleBarTemplateText(
                    this, getString(R.string.common_save), com.ixvatia.common.R.color.color_00BCFF
                ) {
                    onSaveClick(it)
                })
    }
}
