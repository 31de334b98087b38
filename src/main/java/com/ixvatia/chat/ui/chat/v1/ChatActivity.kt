package com.ixvatia.chat.ui.chat.v1

import android.os.Bundle
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ixvatia.chat.R
import com.ixvatia.router.chat.ChatRouter

/**
 * Standalone chat page opened through [ChatRouter]; it hosts one [ChatFragment] built from the
 * "chat_argument" bundle, the same bundle the home tab hands to the fragment.
 */
class ChatActivity : AppCompatActivity() {

    private var noAnim = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.chat_fragment_container }
        setContentView(container)
        setNavigationBarColorRes(R.color.chat_page_bg)
        val extra = intent.getBundleExtra(ChatRouter.KEY_CHAT_ARGUMENT)
        // Without the argument bundle there is no bot to talk to, so the page closes.
        if (extra == null) {
            finish()
            return
        }
        noAnim = intent.getStringExtra(ChatRouter.KEY_ANIM_TYPE) == ChatRouter.ANIM_NONE
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.chat_fragment_container, ChatFragment.newInstance(extra))
                .commitNow()
        }
    }

    fun setNavigationBarColorRes(@ColorRes colorRes: Int) {
        window.navigationBarColor = ContextCompat.getColor(this, colorRes)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The fragment closes its crop layer or select mode first.
        val fragment = supportFragmentManager.findFragmentById(R.id.chat_fragment_container) as? ChatFragment
        if (fragment?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        if (noAnim) {
            overridePendingTransition(0, 0)
        }
    }
}
