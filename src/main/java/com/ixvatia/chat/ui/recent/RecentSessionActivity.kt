/*
 * Full-screen host for the recent-session list, reached through the "chat/recent" router path or
 * start(). initView puts a RecentSessionFragment that shows its back icon into fragmentContainer.
 * It also sets the fragment's search callback so that ChatSearchFragment opens in that same
 * container.
 */
package com.ixvatia.chat.ui.recent

import android.content.Context
import android.content.Intent
import com.didi.drouter.annotation.Router
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.ActivityRecentSessionBinding
import com.ixvatia.chat.ui.search.ChatSearchFragment

@Router(path = "chat/recent")
class RecentSessionActivity : CommBindActivity<ActivityRecentSessionBinding>() {

    /**
     * Returning false asks CommBindActivity not to show its own title bar.
     */
    override fun showTitleBar(): Boolean {
        return false
    }

    companion object {

        fun start(context: Context) {
            val starter = Intent(context, RecentSessionActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Hosts the shared fragment; its search bar opens the search page over it.
     */
    override fun initView() {
        val list = RecentSessionFragment.newInstance(showBackIcon = true)
        list.setSearchCallback { ChatSearchFragment.open(supportFragmentManager, R.id.fragmentContainer) }
        // replace swaps out any fragment already in fragmentContainer instead of stacking a second
        // list on top of it.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, list)
            .commit()
    }

}
