/*
 * Shows the full bot list screen. The routed activity builds a title bar with the bot list title
 * and the default status bar color. Once that bar is initialized, it adds a BotAllListFragment
 * into the flRoot container.
 */
package com.ixvatia.chat.ui.bot

import com.didi.drouter.annotation.Router
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.chat.R
import com.ixvatia.chat.databinding.ActivityBotAllListBinding
import com.ixvatia.titlebar.TitleBar

@Router(uri = "wxb://router/chat/bot_list")
class BotAllListActivity : CommBindTitleActivity<ActivityBotAllListBinding>() {

    override fun createTitleBarBuilder(): TitleBar.TitleBarBuilder {
        return TitleBar.TitleBarBuilder()
            .setTitleName(getString(R.string.bot_all_title))
            .setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))

    }

    /**
     * Runs after the title bar exists, so the fragment is added only once the layout is ready;
     * each call commits a new add transaction.
     */
    override fun onTitleBarInitialized() {
        supportFragmentManager
            .beginTransaction().apply {
                add(
                    R.id.flRoot, BotAllListFragment.newInstance()
                )
                commit()
            }
    }


}
