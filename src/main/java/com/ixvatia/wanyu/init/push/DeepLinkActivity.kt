/*
 * Receives an intent carrying a URI, routes it, and then finishes at once without showing a view
 * of its own. Both onCreate and onNewIntent pass the intent to handleIntent. Intents with host
 * "push" go to handlePushIntent, and all others go straight to routeToUri. handlePushIntent reads
 * the push client's custom content as PushNotifyData JSON and prefers its scheme over the intent's
 * own URI. routeToUri navigates directly when WYMainActivity is in the activity stack; otherwise
 * it stores the URI as pending in DeepLinkRouter and starts SplashActivity.
 */
package com.ixvatia.wanyu.init.push

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.ixvatia.base.mvvm.BaseActivity
import com.ixvatia.push.data.PushNotifyData
import com.ixvatia.wanyu.ui.WYMainActivity
import com.ixvatia.wanyu.ui.splash.SplashActivity
import pushclient.PushClientManager
import router.DeepLinkRouter
import timber.log.Timber

class DeepLinkActivity : BaseActivity() {

    companion object {
        /**
         * Puts the router string, parsed as a URI, into the intent data so that handleIntent can
         * read it.
         */
        fun start(context: Context, router: String) {
            val intent = Intent(context, DeepLinkActivity::class.java)
            intent.data = router.toUri()
            context.startActivity(intent)
        }
    }

    private val gson: Gson by lazy {
        Gson()
    }

    override fun createRootView(): View? {
        return null
    }

    override fun initData() {
    }

    private fun handleIntent(intent: Intent?) {
        intent ?: return
        val data = intent.data
        data ?: return
        // 如果点击的是推送
        if (data.host == "push") {
            handlePushIntent(intent)
        } else {
            routeToUri(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            init()
        }
        super.onCreate(savedInstanceState)
        // The orientation reset is skipped only on API 26; any exception it throws is printed and
        // otherwise ignored.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // When saved state exists, the activity is being recreated, so the launching intent is not
        // routed a second time.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
        finish()
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
        finish()
    }

    private fun handlePushIntent(intent: Intent) {
        val customContent = PushClientManager.getClient()?.getCustomContent(this, intent)
        val msg = "customContent: $customContent"
        if (msg.isNotBlank()) {
            Timber.d(msg)
        }
        var data: PushNotifyData? = null
        // If parsing throws, data stays null and routing falls back to the intent's own URI below.
        try {
            data = gson.fromJson(customContent, PushNotifyData::class.java)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // 推送数据里没有可用的 scheme 时退回到 intent 自带的地址
        (data?.scheme?.toUri() ?: intent.data)?.let {
            routeToUri(it)
        }
    }

    private fun routeToUri(uri: Uri) {
        if (com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(WYMainActivity::class.java)) {
            DeepLinkRouter.navigate(this, uri)
        } else {
            DeepLinkRouter.setPendingUri(uri)
            val intent = Intent(this, SplashActivity::class.java)
            startActivity(intent)
        }
    }
}
