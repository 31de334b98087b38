package com.ixvatia.wanyu.ui.env

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.i_2
import com.blankj.utilcode.util.l_2
import com.blankj.utilcode.util.w_2
import com.lid.lib.LabelTextView
import com.ixvatia.common.R
import com.ixvatia.common.base.CommBindTitleActivity
import com.ixvatia.common.view.DialogUtils
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.utils.SettingsStore
import com.ixvatia.videoplayer.ui.VideoPlayerActivity
import com.ixvatia.wanyu.App
import com.ixvatia.wanyu.ChatIdUtils
import com.ixvatia.wanyu.databinding.ActivityEnvBinding
import com.ixvatia.wanyu.event.CardShowFeedIdEvent
import com.ixvatia.wanyu.http.internal.ApiEnvironment
import com.ixvatia.wanyu.init.PushTokenStore
import com.ixvatia.wanyu.manager.AccountManager
import com.ixvatia.wanyu.utils.action.CardActionManager

import di.ActivityDecor
import di.DpConverter

import ei.LogUtils

import java.util.Calendar
import java.util.Locale

import to.EventBusProvider

class EnvActivity : CommBindTitleActivity<ActivityEnvBinding>() {

    companion object {

        const val SWITCH_CHAT_URL_KEY = "switch_chat_url"
        const val SHOW_FEED_ID_KEY = "showFeedId"
        const val DEV_SWITCH_FEED_WEB_SETTING_KEY = "dev_switch_feed_web_setting"
        const val DEBUG_SWITCH_FEED_WEB_URL_SETTING_KEY =
            "debug_switch_feed_web_url_setting"

        fun addEnvLabel(activity: AppCompatActivity) {
            // The label is added only in debug builds; in release this is a no-op.
            if (!App.isDebug()) {
                return
            }
            val rootView = ActivityDecor.getContentView(activity)
            val labelView =
                activity.layoutInflater.inflate(com.ixvatia.wanyu.R.layout.main_title_left_env_view, null)
            (labelView as LabelTextView).setLabelText(ApiEnvironment.getCurrentEnv())
            attachOpenEnvClick(labelView)
            rootView.addView(
                labelView,
                FrameLayout.LayoutParams(DpConverter.dp2px(50), DpConverter.dp2px(44))
                    .apply {
                        // The label is offset from the top by the value from l_2.k().
                        topMargin = l_2.k()
                    }
            )
        }

        fun isSwitchChatUrlEnabled(): Boolean {
            // In release builds every flag here reads false, whatever value is stored.
            return App.isDebug() && SettingsStore.defaultStore().getBoolean(SWITCH_CHAT_URL_KEY)
        }

        fun isShowFeedIdEnabled(): Boolean {
            return App.isDebug() && SettingsStore.defaultStore().getBoolean(SHOW_FEED_ID_KEY)
        }

        fun isDevSwitchFeedWebEnabled(): Boolean {
            return App.isDebug() && SettingsStore.defaultStore().getBoolean(DEV_SWITCH_FEED_WEB_SETTING_KEY)
        }

        fun isDebugSwitchFeedWebUrlEnabled(): Boolean {
            return App.isDebug() && SettingsStore.defaultStore().getBoolean(DEBUG_SWITCH_FEED_WEB_URL_SETTING_KEY)
        }

        fun attachOpenEnvClick(view: View) {
            // No click handler is attached in release builds, so the view never opens this screen
            // there.
            if (!App.isDebug()) {
                return
            }
            view.setOnClickListener {
                val lastClickTime = view.getTag(R.id.id_tag_click)
                // Debounce: the tag keeps the elapsedRealtime of the last accepted click, and a
                // click counts only if more than 600 ms have passed. Ignored clicks leave the
                // stamp alone, so taps at 1000, 1500 and 1700 ms open the screen at 1000 and 1700
                // only. The tag is read back through toString().toLong(), so nothing else may
                // store a non-number under this id.
                val canClick = lastClickTime == null || SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
                if (canClick) {
                    view.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    startEnvActivity(view.context)
                }
            }
        }

        private fun startEnvActivity(context: Context) {
            // The debug check is repeated here, so this path never starts the screen in release
            // builds.
            if (App.isDebug()) {
                context.startActivity(Intent(context, EnvActivity::class.java))
            }
        }
    }

    private fun onSwitchChatUrlChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        SettingsStore.defaultStore().putBoolean(SWITCH_CHAT_URL_KEY, isChecked)
    }

    private fun onDevSwitchFeedWebChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        SettingsStore.defaultStore().putBoolean(DEV_SWITCH_FEED_WEB_SETTING_KEY, isChecked)
    }

    private fun onDebugSwitchFeedWebUrlChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        SettingsStore.defaultStore().putBoolean(DEBUG_SWITCH_FEED_WEB_URL_SETTING_KEY, isChecked)
    }

    private fun onShowFeedIdChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        SettingsStore.defaultStore().putBoolean(SHOW_FEED_ID_KEY, isChecked)
        // Posting the event lets cards already on screen switch the feed id display at once, not
        // only ones built later.
        EventBusProvider.getDefault()
            .post(
                CardShowFeedIdEvent(isChecked)
            )
    }

    override fun createTitleBarBuilder(): TitleBar.Builder {
        // The title is set before the builder is made, so the bar is built with it.
        setTitle("开发者选项")
        return super.createTitleBarBuilder()
    }

    override fun onTitleBarReady() {

        // When not logged in, the user text keeps its layout default.
        if (ChatIdUtils.isLogin(this)) {
            getViewBinding().textUser.text =
                "用户信息：${ChatIdUtils.getUserInfo(this).username} - ${ChatIdUtils.getUserInfo(this).id}"
        }
        getViewBinding().textEnv.text =
            "${ApiEnvironment.getCurrentEnv()} - ${i_2.G()} - ${i_2.E()} - 202408211703"

        // 环境设置
        val layoutEnv = getViewBinding().layoutEnv
        layoutEnv.setOnClickListener {
            val lastClickTime = layoutEnv.getTag(R.id.id_tag_click)
            // Same 600 ms tag debounce as in attachOpenEnvClick, kept per view.
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutEnv.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

                val envs = ApiEnvironment.getEnvList().map {
                    // Marks the current environment in the dialog without changing which entry
                    // each index points to.
                    if (it == ApiEnvironment.getCurrentEnv()) {
                        "$it   \u2714\ufe0f"
                    } else {
                        it
                    }
                }
                DialogUtils.showListDialog(
                    this,
                    envs.toTypedArray()
                ) { _, which ->
                    val newEnv = ApiEnvironment.getEnvList()[which]
                    // Picking the env that is already current does nothing: it stores nothing and
                    // does not log out.
                    if (newEnv != ApiEnvironment.getCurrentEnv()) {
                        SettingsStore.globalStore().putString(
                            "api_env",
                            newEnv,
                            true
                        )
                        // Logout runs only after the new env is stored, so whatever follows
                        // already sees the new value.
                        AccountManager.logout()
                        i_2.a()
                    }
                }
            }
        }

        // 奔溃文件
        val layoutCrash = getViewBinding().layoutCrash
        layoutCrash.setOnClickListener {
            val lastClickTime = layoutCrash.getTag(R.id.id_tag_click)
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutCrash.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

                startActivity(Intent(this, CrashFilesActivity::class.java))
            }
        }

        // 包
        val layoutFinder = getViewBinding().layoutFinder
        layoutFinder.setOnClickListener {
            val lastClickTime = layoutFinder.getTag(R.id.id_tag_click)
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutFinder.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

                val url = "http://203.0.113.10:8086/finder?p=android/2024year/" +
                        (1 + Calendar.getInstance()[Calendar.MONTH]) + "month/app-jenkins"

                // 打开浏览器
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // If no app can handle the intent, the tap does nothing instead of throwing.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
        }

        val layoutVideoPlayer = getViewBinding().layoutVideoPlayer
        layoutVideoPlayer.setOnClickListener {
            val lastClickTime = layoutVideoPlayer.getTag(R.id.id_tag_click)
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutVideoPlayer.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                startActivity(Intent(this, VideoPlayerActivity::class.java))
            }
        }

        val layoutClearCardActionList = getViewBinding().layoutClearCardActionList
        layoutClearCardActionList.setOnClickListener {
            val lastClickTime = layoutClearCardActionList.getTag(R.id.id_tag_click)
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutClearCardActionList.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

                // Clears the CardActionManager list. A toast confirms it.
                CardActionManager.clear()

                "已清除".showToast()
            }
        }

        val layoutPushToken = getViewBinding().layoutPushToken
        layoutPushToken.setOnClickListener {
            val lastClickTime = layoutPushToken.getTag(R.id.id_tag_click)
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutPushToken.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

                // A non-blank token wins over any stored error message. The "未注册" toast shows only
                // when both are null or blank.
                if (!PushTokenStore.getToken().isNullOrBlank()) {
                    w_2.c(PushTokenStore.getToken())
                    "拷贝成功".showToast()
                } else if (!PushTokenStore.getErrorMessage().isNullOrBlank()) {
                    PushTokenStore.getErrorMessage().showToast()
                } else {
                    "未注册".showToast()
                }
            }
        }

        val layoutMarkdown = getViewBinding().layoutMarkdown
        layoutMarkdown.setOnClickListener {
            val lastClickTime = layoutMarkdown.getTag(R.id.id_tag_click)
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutMarkdown.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

                startActivity(Intent(this, DevMarkdownTestActivity::class.java))
            }
        }

        val layoutMarkdown2 = getViewBinding().layoutMarkdown2
        layoutMarkdown2.setOnClickListener {
            val lastClickTime = layoutMarkdown2.getTag(R.id.id_tag_click)
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutMarkdown2.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

                startActivity(Intent(this, DevMarkdownTestActivity2::class.java))
            }
        }

        // switch
        getViewBinding().switchFeedId.isChecked = SettingsStore.defaultStore().getBoolean(SHOW_FEED_ID_KEY)
        getViewBinding().switchFeedId.setOnCheckedChangeListener { buttonView, isChecked ->
            onShowFeedIdChanged(buttonView, isChecked)
        }

        getViewBinding().switchChatUrl.isChecked = SettingsStore.defaultStore().getBoolean(SWITCH_CHAT_URL_KEY)
        getViewBinding().switchChatUrl.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchChatUrlChanged(buttonView, isChecked)
        }

        getViewBinding().switchFeedWebSetting.isChecked =
            SettingsStore.defaultStore().getBoolean(DEV_SWITCH_FEED_WEB_SETTING_KEY)
        getViewBinding().switchFeedWebSetting.setOnCheckedChangeListener { buttonView, isChecked ->
            onDevSwitchFeedWebChanged(buttonView, isChecked)
        }

        getViewBinding().switchFeedWebUrlSetting.isChecked =
            SettingsStore.defaultStore().getBoolean(DEBUG_SWITCH_FEED_WEB_URL_SETTING_KEY)
        getViewBinding().switchFeedWebUrlSetting.setOnCheckedChangeListener { buttonView, isChecked ->
            onDebugSwitchFeedWebUrlChanged(buttonView, isChecked)
        }


        val layoutTtsSetting = getViewBinding().layoutTtsSetting
        layoutTtsSetting.setOnClickListener {
            val lastClickTime = layoutTtsSetting.getTag(R.id.id_tag_click)
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutTtsSetting.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

                startActivity(Intent(this, DevTtsSettingActivity::class.java))
            }
        }

    }
}

// Shows the text unless it is null, blank or the literal "null"
private fun String?.showToast() {
    // Lowercasing with Locale.ROOT suppresses "null" in any case ("NULL", "Null") and gives the
    // same result under every device locale.
    if (!isNullOrBlank() && toString().lowercase(Locale.ROOT) != "null") {
        LogUtils.show(this)
    }
}
