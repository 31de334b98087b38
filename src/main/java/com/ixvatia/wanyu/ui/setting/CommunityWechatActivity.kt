/*
 * Shows a QR image for either a group (type 0) or an official account (any other type). In the
 * official-account view, the account name can also be copied. onCreate reads type from the
 * launching intent before calling super, so the title bar and content hooks see the right value if
 * they run during super.onCreate. The URL chosen in onTitleBarInitialized is shared by the posted
 * Glide load and the long-press handler.
 */
package com.ixvatia.wanyu.ui.setting

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.wanyu.databinding.ActivityCommunityWechatBinding
import com.ixvatia.wanyu.manager.FeatureManager
import java.util.Locale
import ext.ViewUtils
import toast.ToastHelper
import imaging.ImageLoaders

class CommunityWechatActivity : CommBindTitleActivity<ActivityCommunityWechatBinding>() {

    /**
     * Starts at 0 and is set only in onCreate. Any value other than 0 gives the official-account
     * title and layout.
     */
    var type: Int = 0

    override fun createTitleBarBuilder(): TitleBar.TitleBarBuilder {
        return TitleBar.TitleBarBuilder()
            .setTitleName(getString(if (type == 0)  com.ixvatia.setting.R.string.setting_text_wechat_group else com.ixvatia.setting.R.string.setting_title_wechat_official_account))
            .setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))
    }

    override fun onTitleBarInitialized() {

        val qrUrl: String
        if(type == 0){//群二维码
            ViewUtils.gone(binding.layoutCopyWechatOfficialAccount)
            qrUrl = FeatureManager.getWechatGroupQrUrl()
        }else{
            //微信号
            binding.tvWechatOfficialAccount.text = FeatureManager.getWechatOfficialAccountName()
            val copyLayout: View = binding.layoutCopyWechatOfficialAccount
            copyLayout.setOnClickListener {
                // ignore repeated taps within 600 ms
                val lastClick = copyLayout.getTag(com.ixvatia.base.R.id.id_tag_click)
                // The tag holds the elapsedRealtime of the last accepted tap. For example, a tap
                // at 1000 ms copies. A tap at 1400 ms is ignored because 400 is not over 600, and
                // the tag stays 1000. A tap at 1700 ms copies again because 700 is over 600.
                if (lastClick == null || SystemClock.elapsedRealtime() - lastClick.toString().toLong() > 600L) {
                    copyLayout.setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
                    ClipboardUtils.copyText(binding.tvWechatOfficialAccount.text)
                    val copiedText = StringUtils.getString(com.ixvatia.common.R.string.common_copied)
                    // The toast is skipped when the resource string is blank or reads "null" in
                    // any letter case.
                    if (!copiedText.isNullOrBlank() && copiedText.lowercase(Locale.ROOT) != "null") {
                        ToastHelper.show(copiedText)
                    }
                }
            }
            qrUrl = FeatureManager.getWechatOfficialAccountQrUrl()
        }
        // The load is posted to the view's queue, so the Glide request starts after the current
        // setup pass instead of inline.
        binding.ivQrCode.post{
            loadQrImage(qrUrl)
        }
        binding.ivQrCode.setOnLongClickListener {
            // A long press fetches the same URL. The result is handled only when a local path
            // comes back, and returning true consumes the event.
            ImageLoaders.fetchImage(this@CommunityWechatActivity, qrUrl) { path, imageLoader ->
                if (path != null) {
                    ImageLoaders.handleFetchedImage(this@CommunityWechatActivity, path, imageLoader)
                }

            }
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // If the intent or the extra is missing, type falls back to 0, which is the group view.
        type = intent?.getIntExtra("type",0)?:0
        super.onCreate(savedInstanceState)
    }

    private fun loadQrImage(qrUrl: String) {
        Glide.with(this).load(qrUrl).into(binding.ivQrCode)
    }
}
