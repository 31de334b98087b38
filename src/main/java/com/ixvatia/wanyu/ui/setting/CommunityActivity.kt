/*
 * Builds the community menu screen. Both rows open CommunityWechatActivity and differ only in the
 * integer "type" extra. The target reads that extra in onCreate to choose its title, its content
 * and its QR image.
 */
package com.ixvatia.wanyu.ui.setting

import android.content.Intent
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.wanyu.databinding.ActivityCommunityBinding

class CommunityActivity : CommBindTitleActivity<ActivityCommunityBinding>() {
    override fun createTitleBarBuilder(): TitleBar.TitleBarBuilder {
        return TitleBar.TitleBarBuilder()
            .setTitleName(getString(com.ixvatia.setting.R.string.setting_text_community))
            .setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))
    }

    override fun onTitleBarInitialized() {
        binding.layoutWechatGroup.setOnClickListener {
            val intent = Intent(this, CommunityWechatActivity::class.java)
            // A type of 0 selects the group view, where the target hides the copy row. Any other
            // value, such as the 1 below, selects the official-account view.
            intent.putExtra("type", 0)
            startActivity(intent)
        }
        binding.layoutWechatOfficialAccount.setOnClickListener {
            val intent = Intent(this, CommunityWechatActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
    }
}
