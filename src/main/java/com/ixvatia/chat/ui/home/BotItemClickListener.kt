/*
 * Handles a tap on a bot entry. It first applies a 600 ms debounce, keeping the last accepted time
 * in the anchor view's click tag. It then either asks the login provider for a login prompt, asks
 * it for an access dialog, or opens the entry's link through Router2 and records the click. Login
 * is checked before access, so an entry that needs both reaches the access check only once login
 * is no longer needed.
 */
package com.ixvatia.chat.ui.home

import android.os.SystemClock
import android.view.View

import com.ixvatia.base.R
import com.ixvatia.model.Page

import tracking.ClickTracker
import entry.BotEntry
import login.AccessDialogProvider
import login.LoginManager
import login.hasAccess
import login.provider
import com.ixvatia.router.Router2

internal class BotItemClickListener(
    private val anchor: View,
    private val entry: BotEntry,
    private val fragment: HomeMessageFragment
) : View.OnClickListener {
    @Override
    override fun onClick(v: View): Unit {
        // 600ms 内的重复点击会被忽略
        val last: Any? = anchor.getTag(R.id.id_tag_click)
        // For example, with a stored tag of 1000 and a current time of 1500, the gap is 500, which
        // is not over 600, so the click is ignored; at 1601 it passes.
        if (last == null || SystemClock.elapsedRealtime() - last.toString().toLong() > 600) {
            // The timestamp is written before the login and access gates run, so a click they
            // block still restarts the 600 ms window.
            anchor.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            if (entry.requiresLogin() && LoginManager.needLogin() == true) {
                val provider: AccessDialogProvider? = LoginManager.provider()
                if (provider != null) {
                    provider.showLogin(HomeMessageFragment.hostContext(fragment), page = Page.recentConversations)
                }
            } else if (entry.requiresAccess() && LoginManager.hasAccess() != true) {
                val provider: AccessDialogProvider? = LoginManager.provider()
                if (provider != null) {
                    provider.showAccessDialog(HomeMessageFragment.hostContext(fragment))
                }
            } else {
                val url: String? = entry.link()
                // A null or empty link does nothing and records no click.
                if (url != null && url.isNotEmpty()) {
                    Router2.open(url = url)
                    ClickTracker.track(entry.entryId(), Page.recentConversations, Page.recentConversations)
                }
            }
        }
    }
}
