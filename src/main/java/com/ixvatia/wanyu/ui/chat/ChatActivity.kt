/*
 * Hosts a chat screen as a thin container activity. start packs ChatPageArguments into a bundle
 * under "chat_argument". initViews reads that bundle back, records openBlankChatPage and places a
 * ChatFragment built from the same bundle in fragmentContainer. Any touch-down dismisses popups,
 * finish skips the exit animation for blank chat pages, and onDestroy releases the EventBus
 * instance.
 */
package com.ixvatia.wanyu.ui.chat

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.didi.drouter.annotation.Router
import com.ixvatia.chat.data.chat.ChatPageArguments
import com.ixvatia.common.base.CommBindActivity
import com.ixvatia.titlebar.template.TitleBarTemplateImage
import com.ixvatia.wanyu.databinding.ActivityChatBinding
import com.ixvatia.wanyu.ui.main.ChatPageHost
import popup.ChatSessionManager
import events.EventBus
import events.EventMessage

@Router(path = "chat/chat")
class ChatActivity : CommBindActivity<ActivityChatBinding>(), ChatPageHost {

    /**
     * Set only in initViews and read in finish to decide whether the closing transition is
     * suppressed.
     */
    private var openBlankChatPage: Boolean = false

    fun onBackClick(view: View) {
        finish()
    }

    override fun isStatusBarDarkFont() = true

    override fun shouldShowStatusView(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return com.ixvatia.common.R.color.transparent
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Popups are dismissed before the touch is passed on, so a tap outside a popup closes it
        // and still reaches the view underneath.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            ChatSessionManager.current?.dismissPops()
            EventBus.getInstance().post(EventMessage("dismissAllPop"))
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        super.finish()
        // Calling overridePendingTransition right after super.finish replaces the default exit
        // animation with none (0, 0).
        if (openBlankChatPage) {
            overridePendingTransition(0, 0)
        }
    }

    companion object {
        fun start(context: Context, args: ChatPageArguments) {
            val intent = Intent(context, ChatActivity::class.java)
            // The bundle is itself stored under "chat_argument", so initViews reads the bundle
            // first and then the parcelable inside it under the same key.
            val extra = ChatFragment.argumentsOf(args)
            intent.putExtra("chat_argument", extra)
            context.startActivity(intent)
        }
    }

    override fun createTitleBar(): TitleBarTemplateImage {
        return TitleBarTemplateImage(this).apply {
            setImage(com.ixvatia.titlebar.R.drawable.title_bar_back)
            setOnClickListener(::onBackClick)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().release()
    }

    override fun initViews() {
        val extra = intent.getBundleExtra("chat_argument")
        // Without the bundle no fragment can be built, so the screen fails immediately instead of
        // showing an empty chat.
        if (extra == null) {
            throw RuntimeException("bot data is null")
        }
        val arguments = extra.getParcelable<ChatPageArguments>("chat_argument")
        // A missing parcelable falls back to false, which keeps the normal closing animation.
        openBlankChatPage = arguments?.openBlankChatPage ?: false

        supportFragmentManager.beginTransaction()
            .replace(com.ixvatia.wanyu.R.id.fragmentContainer, ChatFragment.newInstance(extra))
            .commit()

    }

    override fun getStatusBarBackgroundColor(): Int {
        return com.ixvatia.chat.R.color.chat_page_navigation_color
    }
}
