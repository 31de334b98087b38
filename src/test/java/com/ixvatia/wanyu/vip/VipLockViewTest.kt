/*
 * Checks that VipLockView takes its title, subtitle, button text and unlock link from the
 * vip_mask_config entry in ConfigStore whose key is the level number. A level with no entry falls
 * back to built-in strings and a null link. The config is cleared after the test because
 * ConfigStore outlives it. A listener records each unlock request as jumpLink, cardId and level.
 */
package com.ixvatia.wanyu.vip

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.ixvatia.common.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import storage.ConfigStore

@RunWith(RobolectricTestRunner::class)
class VipLockViewTest {

    @After
    fun tearDown() = ConfigStore.put("vip_mask_config", null)

    @Test
    fun lockShowsTheLevelsMaskConfigAndUnlockHandsOnItsJumpLink() {
        // The JSON keys the level as the string "20"; level 10 has no entry, which the second half
        // of the test relies on.
        ConfigStore.put("vip_mask_config", """{"20":{"title":"SVIP only","desc":"Join SVIP to read on","button":"Unlock SVIP",
            "buttonTextColor":"#FFFFFF","themeColor":"#FF8800","buttonJumpLink":"wxb://router/vip?level=20"}}""")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val lock = VipLockView(activity)
        activity.setContentView(lock)
        // Each entry is one onUnlockRequested call, so the assertions check both the arguments and
        // the number of calls.
        val asked = mutableListOf<List<Any?>>()
        lock.setVipListener(object : VipLockView.VipUnlockListener {
            override fun onUnlockRequested(context: Context, jumpLink: String?, cardId: String, level: Int) { asked += listOf(jumpLink, cardId, level) }
            override fun onLevelSelected(cardId: String, level: Int) {}
        })

        // The same view is bound twice, so the second binding must replace the texts and link set
        // by the first.
        lock.bindLevel(20, "card-1")
        assertEquals("SVIP only", lock.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Join SVIP to read on", lock.findViewById<TextView>(R.id.tvSubtitle).text.toString())
        val unlock = lock.findViewById<TextView>(R.id.btnUnlock)
        assertEquals("Unlock SVIP", unlock.text.toString())
        // The click must pass on the jump link from the config together with the card id and level
        // given to bindLevel.
        unlock.performClick()
        assertEquals(listOf(listOf("wxb://router/vip?level=20", "card-1", 20)), asked)

        // a level the config does not cover falls back to the app's own texts and has no jump link
        lock.bindLevel(10, "card-2")
        // The fallback subtitle is compared with the app's string resource, so the check does not
        // depend on its wording.
        assertEquals(activity.getString(R.string.vip_lock_tips), lock.findViewById<TextView>(R.id.tvSubtitle).text.toString())
        assertEquals("VIP会员专享", lock.findViewById<TextView>(R.id.tvTitle).text.toString())
        unlock.performClick()
        // last() checks only the newest call; the first call was already asserted above.
        assertEquals(listOf(null, "card-2", 10), asked.last())
    }
}
