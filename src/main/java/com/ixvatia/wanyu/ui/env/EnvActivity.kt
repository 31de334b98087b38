/*
 * Provides a debug-only developer settings screen and the static helpers the rest of the app uses
 * to reach it and read its flags. The companion object can add a tappable environment label to any
 * activity, and that label opens this screen. The screen wires each row to an action with the same
 * 600 ms double-tap guard, and binds four switches to boolean keys in the default KeyValueStore.
 * The companion predicates read those same keys and return false outside debug builds, so the
 * switches only take effect in debug builds.
 */
package com.ixvatia.wanyu.ui.env

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.lid.lib.LabelTextView
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.common.R
import com.ixvatia.common.view.DialogHelper
import com.ixvatia.feed.utils.action.FeedActionTracker
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.utils.KeyValueStore
import com.ixvatia.videoplayer.ui.VideoPlayerActivity
import com.ixvatia.wanyu.App
import com.ixvatia.wanyu.databinding.ActivityEnvBinding
import com.ixvatia.wanyu.event.CardShowFeedIdEvent
import com.ixvatia.wanyu.http.internal.ApiEnvironment
import com.ixvatia.wanyu.init.PushTokenStore
import com.ixvatia.wanyu.manager.UserManager

import common.ActivityHelper

import ext.DpUtils

import java.util.Calendar
import java.util.Locale

import login.LoginManager

import org.greenrobot.eventbus.EventBus

import toast.ToastHelper

class EnvActivity : CommBindTitleActivity<ActivityEnvBinding>() {

    companion object {

        const val SWITCH_CHAT_URL_KEY = "switch_chat_url"
        const val SHOW_FEED_ID_KEY = "showFeedId"
        const val DEV_SWITCH_FEED_WEB_SETTING_KEY = "dev_switch_feed_web_setting"
        const val DEBUG_SWITCH_FEED_WEB_URL_SETTING_KEY =
            "debug_switch_feed_web_url_setting"

        /**
         * Does nothing outside debug builds. The inflated layout's root must be a LabelTextView or
         * the cast throws; it is inflated with a null parent, so its size comes from the
         * LayoutParams passed to addView (50x44 dp).
         */
        fun addEnvLabel(activity: AppCompatActivity) {
            if (!App.isDebug()) {
                return
            }
            val rootView = ActivityHelper.contentView(activity)
            val labelView =
                activity.layoutInflater.inflate(com.ixvatia.wanyu.R.layout.main_title_left_env_view, null)
            (labelView as LabelTextView).setLabelText(ApiEnvironment.getCurrentEnv())
            attachOpenEnvClick(labelView)
            rootView.addView(
                labelView,
                FrameLayout.LayoutParams(DpUtils.dp2px(50), DpUtils.dp2px(44))
                    .apply {
                        // The label sits just below the status bar.
                        topMargin = BarUtils.getStatusBarHeight()
                    }
            )
        }

        /**
         * Each of these four predicates requires both a debug build and the stored flag, so a flag
         * left true in storage is ignored in a release build.
         */
        fun isSwitchChatUrlEnabled(): Boolean {
            return App.isDebug() && KeyValueStore.getDefault().getBoolean(SWITCH_CHAT_URL_KEY)
        }

        fun isShowFeedIdEnabled(): Boolean {
            return App.isDebug() && KeyValueStore.getDefault().getBoolean(SHOW_FEED_ID_KEY)
        }

        fun isDevSwitchFeedWebEnabled(): Boolean {
            return App.isDebug() && KeyValueStore.getDefault().getBoolean(DEV_SWITCH_FEED_WEB_SETTING_KEY)
        }

        fun isDebugSwitchFeedWebUrlEnabled(): Boolean {
            return App.isDebug() && KeyValueStore.getDefault().getBoolean(DEBUG_SWITCH_FEED_WEB_URL_SETTING_KEY)
        }

        /**
         * Ignores taps that come within 600 ms of the last accepted tap. The time of an accepted
         * tap is kept as a Long in the view's tag and read back through toString(). For example,
         * an accepted tap at 10,000 ms stores 10000; a tap at 10,400 is dropped without updating
         * the tag; a tap at 10,700 opens the screen.
         */
        fun attachOpenEnvClick(view: View) {
            if (!App.isDebug()) {
                return
            }
            view.setOnClickListener {
                val lastClickTime = view.getTag(R.id.id_tag_click)
                val canClick = lastClickTime == null || SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
                if (canClick) {
                    view.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                    startEnvActivity(view.context)
                }
            }
        }

        /**
         * Checks for a debug build again, so this private path cannot open the screen in a release
         * build even if a listener was attached some other way.
         */
        private fun startEnvActivity(context: Context) {
            if (App.isDebug()) {
                context.startActivity(Intent(context, EnvActivity::class.java))
            }
        }
    }

    private fun onSwitchChatUrlChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        KeyValueStore.getDefault().putBoolean(SWITCH_CHAT_URL_KEY, isChecked)
    }

    /**
     * Unlike the feed-id switch, these handlers only persist the value, so other code sees the
     * change only the next time it calls the matching predicate.
     */
    private fun onDevSwitchFeedWebChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        KeyValueStore.getDefault().putBoolean(DEV_SWITCH_FEED_WEB_SETTING_KEY, isChecked)
    }

    private fun onDebugSwitchFeedWebUrlChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        KeyValueStore.getDefault().putBoolean(DEBUG_SWITCH_FEED_WEB_URL_SETTING_KEY, isChecked)
    }

    /**
     * The value is stored before the event is posted, so a subscriber that calls
     * isShowFeedIdEnabled() while handling the event already reads the new state.
     */
    private fun onShowFeedIdChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        KeyValueStore.getDefault().putBoolean(SHOW_FEED_ID_KEY, isChecked)
        EventBus.getDefault()
            .post(
                CardShowFeedIdEvent(isChecked)
            )
    }

    override fun createTitleBarBuilder(): TitleBar.TitleBarBuilder {
        setTitle("开发者选项")
        return super.createTitleBarBuilder()
    }

    /**
     * All rows and switches are wired here, after the title bar is ready. Every row listener
     * repeats the tag-based 600 ms guard described for attachOpenEnvClick.
     */
    override fun onTitleBarInitialized() {

        // If getUserInfo() returns null, the string template prints the literal text "null" for
        // both fields.
        if (UserManager.isLoggedIn()) {
            binding.tvUser.text =
                "用户信息：${UserManager.getUserInfo()?.username} - ${UserManager.getUserInfo()?.id}"
        }
        binding.tvEnv.text =
            "${ApiEnvironment.getCurrentEnv()} - ${AppUtils.getAppVersionName()} - ${AppUtils.getAppVersionCode()} - 202408211703"

        // 环境设置
        val layoutEnv = binding.layoutEnv
        layoutEnv.setOnClickListener {
            val lastClickTime = layoutEnv.getTag(R.id.id_tag_click)
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutEnv.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

                // The displayed list keeps the order of getEnvList() and only adds a check mark to
                // the current entry, so the dialog's index can be mapped straight back to the raw
                // list.
                val envs = ApiEnvironment.getEnvList().map {
                    if (it == ApiEnvironment.getCurrentEnv()) {
                        "$it   \u2714\ufe0f"
                    } else {
                        it
                    }
                }
                DialogHelper.showListDialog(
                    this,
                    envs.toTypedArray()
                ) { _, which ->
                    val newEnv = ApiEnvironment.getEnvList()[which]
                    // Picking the environment that is already active does nothing. Any other
                    // choice is saved under "api_env", then the user is logged out and the app is
                    // relaunched.
                    if (newEnv != ApiEnvironment.getCurrentEnv()) {
                        KeyValueStore.getDefault().putString(
                            "api_env",
                            newEnv
                        )
                        LoginManager.logout()
                        AppUtils.relaunchApp()
                    }
                }
            }
        }

        // 奔溃文件
        val layoutCrash = binding.layoutCrash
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
        val layoutFinder = binding.layoutFinder
        layoutFinder.setOnClickListener {
            val lastClickTime = layoutFinder.getTag(R.id.id_tag_click)
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutFinder.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

                // Calendar.MONTH is zero-based, so 1 is added; in March it yields 3, giving
                // "3month".
                val url = "http://203.0.113.10:8086/finder?p=android/2024year/" +
                        (1 + Calendar.getInstance()[Calendar.MONTH]) + "month/app-jenkins"

                // 打开浏览器
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // The intent is started only when some activity can handle it, so a device without
                // a browser does nothing instead of throwing.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
        }

        val layoutVideoPlayer = binding.layoutVideoPlayer
        layoutVideoPlayer.setOnClickListener {
            val lastClickTime = layoutVideoPlayer.getTag(R.id.id_tag_click)
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutVideoPlayer.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                startActivity(Intent(this, VideoPlayerActivity::class.java))
            }
        }

        val layoutClearCardActionList = binding.layoutClearCardActionList
        layoutClearCardActionList.setOnClickListener {
            val lastClickTime = layoutClearCardActionList.getTag(R.id.id_tag_click)
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutClearCardActionList.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

                // Clears the card action list. A toast confirms it.
                FeedActionTracker.flush()

                "已清除".showToast()
            }
        }

        val layoutPushToken = binding.layoutPushToken
        layoutPushToken.setOnClickListener {
            val lastClickTime = layoutPushToken.getTag(R.id.id_tag_click)
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutPushToken.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

                // The token takes priority: it is copied to the clipboard if present, otherwise
                // any stored error message is shown, and otherwise a fixed not-registered message.
                if (!PushTokenStore.getToken().isNullOrBlank()) {
                    ClipboardUtils.copyText(PushTokenStore.getToken())
                    "拷贝成功".showToast()
                } else if (!PushTokenStore.getErrorMessage().isNullOrBlank()) {
                    PushTokenStore.getErrorMessage().showToast()
                } else {
                    "未注册".showToast()
                }
            }
        }

        val layoutMarkdown = binding.layoutMarkdown
        layoutMarkdown.setOnClickListener {
            val lastClickTime = layoutMarkdown.getTag(R.id.id_tag_click)
            val canClick = lastClickTime == null ||
                    SystemClock.elapsedRealtime() - (lastClickTime.toString().toLong()) > 600L
            if (canClick) {
                layoutMarkdown.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())

                startActivity(Intent(this, DevMarkdownTestActivity::class.java))
            }
        }

        val layoutMarkdown2 = binding.layoutMarkdown2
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
        binding.switchFeedId.isChecked = KeyValueStore.getDefault().getBoolean(SHOW_FEED_ID_KEY)
        binding.switchFeedId.setOnCheckedChangeListener { buttonView, isChecked ->
            onShowFeedIdChanged(buttonView, isChecked)
        }

        binding.switchChatUrl.isChecked = KeyValueStore.getDefault().getBoolean(SWITCH_CHAT_URL_KEY)
        binding.switchChatUrl.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchChatUrlChanged(buttonView, isChecked)
        }

        binding.switchFeedWebSetting.isChecked =
            KeyValueStore.getDefault().getBoolean(DEV_SWITCH_FEED_WEB_SETTING_KEY)
        binding.switchFeedWebSetting.setOnCheckedChangeListener { buttonView, isChecked ->
            onDevSwitchFeedWebChanged(buttonView, isChecked)
        }

        binding.switchFeedWebUrlSetting.isChecked =
            KeyValueStore.getDefault().getBoolean(DEBUG_SWITCH_FEED_WEB_URL_SETTING_KEY)
        binding.switchFeedWebUrlSetting.setOnCheckedChangeListener { buttonView, isChecked ->
            onDebugSwitchFeedWebUrlChanged(buttonView, isChecked)
        }


        val layoutTtsSetting = binding.layoutTtsSetting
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
    // On a non-null receiver toString() returns the string itself. Lowercasing with Locale.ROOT
    // makes the check against "null" independent of the device locale and case, so "NULL" and
    // "Null" are skipped too.
    if (!isNullOrBlank() && toString().lowercase(Locale.ROOT) != "null") {
        ToastHelper.show(this)
    }
}
