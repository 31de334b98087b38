/*
 * Lets the user write feedback text, attach one picked image if they want, and send both through
 * SettingViewModel.submitFeedback from a Send button in the title bar. The description field
 * drives a length counter and whether Send is enabled. The picked image Uri is held in a field
 * until sending. feedbackResult is observed to show a loading view, then on success a toast and a
 * delayed finish, or on error the error display.
 */
package com.ixvatia.wanyu.ui.setting

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.didi.drouter.annotation.Router
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.titlebar.TitleBar.TitleBarBuilder
import com.ixvatia.titlebar.template.TitleBarTemplateText
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.databinding.ActivityFeedbackBinding
import ext.ToastUtils2
import ext.onTextChanged
import picker.PhotoPicker
import resource.Resource
import toast.ToastHelper

@Router(uri = "wxb://router/setting/feedback")
class FeedbackActivity : CommBindTitleActivity<ActivityFeedbackBinding>() {

    /**
     * Set only by a successful pick. It stays null when no image is attached, and that null is
     * passed as is to submitFeedback.
     */
    private var imageUri: Uri? = null
    private lateinit var settingViewModel: SettingViewModel
    /**
     * Created in createTitleBarBuilder. The other handlers use safe calls on it, so their button
     * updates do nothing while it is still null.
     */
    private var sendButton: TitleBarTemplateText? = null
    private var extInfo: String? = null

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }


    companion object {
        const val REQUEST_CODE = 1000
    }

    /**
     * Builds the picker with its size limits and hands the resulting intent to
     * imagePickerLauncher, so the answer comes back through handleActivityResult.
     */
    private fun pickImage() {
        val pickerDialog = PhotoPicker.from(this).defaults().maxSize(200)
            .maxResultSize(1080, 1080)
        pickerDialog.createIntent { intent ->
            imagePickerLauncher.launch(intent)
        }
    }

    /**
     * OK with a data Uri stores and previews the image, and OK without a Uri shows a failure
     * toast. Any code other than OK and 64 shows the cancel toast.
     */
    private fun handleActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            RESULT_OK -> {
                val uri: Uri? = result.data?.data
                if (uri == null) {
                    ToastUtils2.showToast(this, R.string.common_select_image_fail)
                } else {
                    imageUri = uri
                    binding.bugImage.setImageURI(uri)
                }
            }
            // result code the image picker reports on failure
            64 -> {
                // The error is shown only if it is not blank and is not the literal text "null".
                PhotoPicker.getError(result.data)?.also { error ->
                    if (error.isNotBlank() && error.toString().lowercase() != "null") {
                        ToastHelper.show(error)
                    }
                }
            }
            else -> {
                ToastUtils2.showToast(this, R.string.common_cancel)
            }

        }
    }

    override fun onTitleBarInitialized() {
        extInfo = intent.getStringExtra("extInfo")
        settingViewModel = ViewModelProvider(this, SettingViewModelFactory())[SettingViewModel::class.java]
        // The counter shows the current length, so 17 characters give "17/200". Send is enabled
        // only while the text has a non-blank character.
        binding.bugDes.onTextChanged { text ->
            binding.bugDesLen.text = (text ?: "").length.toString() + "/200"
            sendButton?.isEnabled = !text.isNullOrBlank()
        }
        settingViewModel.feedbackResult.observe(this) { res ->
            if (res is Resource.Loading) {
                sendButton?.isEnabled = false
                showLoadingView()
            } else if (res is Resource.Success) {
                hideLoadingView()
                ToastUtils2.showToast(this, R.string.network_send_suc)
                // Finishing one second later leaves the success toast on screen before the page
                // closes.
                binding.root.postDelayed({
                    finish()
                }, 1000)
            } else if (res is Resource.Error) {
                sendButton?.isEnabled = !binding.bugDesLen.text.isNullOrBlank()
                hideLoadingView()
                res.showError()
            }
        }
        binding.bugImageLayout.setOnClickListener {
            pickImage()
        }
    }

    override fun createTitleBarBuilder(): TitleBarBuilder {
        sendButton = TitleBarTemplateText(
            this,
            getString(R.string.common_send),
        ) {
            // Blank text is ignored here as well as by the button's disabled state.
            if (binding.bugDes.getText().toString().isNotBlank()) {
                // extInfo is joined with no separator, so extInfo "abc" and text "hi" are sent as
                // "abchi".
                val content = if (extInfo.isNullOrEmpty()) {
                    binding.bugDes.text.toString()
                } else {
                    "$extInfo${binding.bugDes.text}"
                }
                settingViewModel.submitFeedback(
                    this, content, imageUri
                )
                KeyboardUtils.hideSoftInput(this)
            }
        }.apply {
            setTitleSelectorColor(R.color.setting_feed_back_send_btn_color)
            // Starts disabled until the description holds non-blank text.
            isEnabled = false
        }
        return TitleBarBuilder()
            .setTitleName(getString(com.ixvatia.setting.R.string.setting_text_idea))
            .setRightCustomView(sendButton)
            .setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))

    }


}
