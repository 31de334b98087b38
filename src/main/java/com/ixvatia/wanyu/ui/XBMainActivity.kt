/*
 * Turns the main screen into one chat view for the current bot, shown in a fragment container in
 * place of the pager. The title bar has no back button and carries an image button whose click
 * goes to openBotList. showChatFragment swaps the view visibility and puts in a chat fragment made
 * once per activity instance, and reloadChat reloads that same fragment. The lifecycle and key
 * overrides wrap each superclass call in QAPM tracing calls, and launch starts the activity with
 * no transition animation.
 */
package com.ixvatia.wanyu.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.billy.android.swipe.f_2
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.ixvatia.common.extfun.gone
import com.ixvatia.common.extfun.visible
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.titlebar.template.TitleBarTemplateImage
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.analytics.data.Page
import com.ixvatia.wanyu.data.bot.ChatPageArguments
import com.ixvatia.wanyu.databinding.ActivityMainBinding
import com.ixvatia.wanyu.ui.chat.ChatFragment
import com.ixvatia.wanyu.ui.main.MainActivity
import session.BotSession

@QAPMInstrumented
class XBMainActivity : MainActivity() {

    private var swipeHelper: f_2? = null

    override fun createTitleBar(): TitleBar.Builder {
        return TitleBar.Builder()
            .showBack(false)
            .titleName(getString(R.string.chat_title_xiaobai))
    }

    /**
     * Built while the activity is being constructed, so BotSession.of gets the activity before
     * onCreate has run; every later showChatFragment and reloadChat uses this one instance.
     */
    private val chatFragment = ChatFragment.newInstance(
        ChatFragment.buildArguments(ChatPageArguments(BotSession.of(this).bot, Page.main))
    )

    override fun reloadChat() {
        chatFragment.reload()
    }

    override fun showChatFragment() {
        // The superclass runs first, and then the pager is hidden and the container shown, so the
        // chat fragment replaces the pager on screen.
        super.showChatFragment()
        (getBinding() as ActivityMainBinding).viewPager.gone()
        (getBinding() as ActivityMainBinding).fragmentContainer.visible()
        // replace rather than add, so calling this again still leaves one fragment in the
        // container.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, chatFragment)
            .commit()
    }

    override fun createTitleBarTemplate(): TitleBarTemplateImage {
        return TitleBarTemplateImage(this).apply {
            setImage(R.drawable.title_bar_icon_bot_list)
            setOnClickListener {
                openBotList(it)
            }
        }
    }

    private fun openBotList(view: View) {
        swipeHelper?.Q1()
    }

    /**
     * super is never called here. When swipeHelper is null, the safe call gives null, null == true
     * is false, and the else branch runs.
     */
    override fun onBackPressed() {
        if (swipeHelper?.E0() == true) {
            swipeHelper?.P1()
        } else {
            com.blankj.utilcode.util.a_2.C1()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate, so the superclass setup falls inside the measured
        // span.
        QAPMTraceEngine.startTracing(XBMainActivity::class.java.name)
        super.onCreate(bundle)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, XBMainActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(XBMainActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(XBMainActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(XBMainActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(XBMainActivity::class.java.name)
        super.onStop()
    }

    companion object {
        /**
         * The flag stops the system from animating the switch into this screen.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, XBMainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            })
        }
    }
}
