package com.ixvatia.chat.ui.bot

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.chat.R
import com.ixvatia.chat.data.bot.BotTagData
import com.ixvatia.model.chat.BotItem
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BotListFragmentTest {

    private lateinit var standIn: BackendStandIn

    @Before
    fun start() {
        standIn = BackendStandIn.launch()
        // Login is cleared before and after each test, so a user saved by one test is not seen by
        // the next.
        UserManager.saveLoginInfo(null)
    }

    @After
    fun stop() {
        UserManager.saveLoginInfo(null)
        standIn.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun open(): BotListFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = BotListFragment.newInstance(Bundle().apply {
            putParcelable(BotListFragment.BOT_TAG_INFO_ARG, BotTagData(2, "学习"))
            putBoolean(BotListFragment.FIRST_LOAD_ANIMATION_ARG, false)
        })
        // commitNow attaches the fragment at once, so its binding exists when open returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Suppress("UNCHECKED_CAST")
    private fun items(list: RecyclerView) = (list.adapter as BaseQuickAdapter<BotItem, *>).items

    private fun clickAdd(list: RecyclerView, position: Int) {
        // Measuring with unspecified specs and laying out a 1080 × 4000 box makes the RecyclerView
        // create holders for the first rows, so findViewHolderForAdapterPosition finds the row.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        ShadowLooper.idleMainLooper()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.editBtn).performClick()
    }

    /** A tag's first page comes from the backend; the next page starts after the last loaded one. */
    @Test
    fun loadsTheTagsBotsPageByPage() {
        val fragment = open()
        val list = fragment.binding.recyclerView
        waitUntil { items(list).size == 10 }
        // The first page is ten bots, bot_13 through bot_22.
        assertEquals((13..22).map { "bot_$it" }, items(list).map { it.id })

        // Bringing the last rows into view preloads the next page.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Example: after ten rows ending at bot_22, the next page brings bot_23 and bot_24, which
        // gives twelve rows.
        waitUntil { items(list).size == 12 }
        assertEquals((13..24).map { "bot_$it" }, items(list).map { it.id })
    }

    /** Adding a bot asks a logged-out user to log in first and adds nothing; a signed-in user's add sticks. */
    @Test
    fun addingABotNeedsLogin() {
        var fragment = open()
        var list = fragment.binding.recyclerView
        waitUntil { items(list).size == 10 }
        clickAdd(list, 0)
        // With no user the click must not reach the backend; the looper runs, waits 300 ms of real
        // time and runs again, so a late response would show before the check.
        ShadowLooper.idleMainLooper()
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertTrue(standIn.bots.myBots.isEmpty())
        assertEquals(false, items(list)[0].addedTool)

        val (token, user) = standIn.createUser(phone = "13800000001")
        // Login info is saved before reopening, so the second fragment is built with the signed-in
        // user.
        UserManager.saveLoginInfo(LoginInfoResp(token, User(id = user["id"] as String, userId = user["id"] as String)))
        fragment = open()
        list = fragment.binding.recyclerView
        waitUntil { items(list).size == 10 }
        clickAdd(list, 0)
        waitUntil { items(list)[0].addedTool == true }
        assertEquals(true, items(list)[0].addedTool)
        // The add is stored under this user's id and under no other key.
        assertEquals(listOf("bot_13"), standIn.bots.myBots[user["id"]]?.toList())
        assertNull(standIn.bots.myBots["nobody"])
    }

    /** A tourist's tap on add opens the login page instead of adding the bot. */
    @Test
    fun aTouristMustLogInToAddABot() {
        val (token, user) = standIn.createUser()
        UserManager.saveLoginInfo(LoginInfoResp(token, User(id = user["id"] as String, userId = user["id"] as String, isTourist = true)))
        val fragment = open()
        val list = fragment.binding.recyclerView
        waitUntil { items(list).size == 10 }
        clickAdd(list, 0)
        ShadowLooper.idleMainLooper()
        val next = org.robolectric.Shadows.shadowOf(fragment.requireActivity()).nextStartedActivity
        // The tourist is sent to the agreement activity instead of the bot being added.
        assertEquals("com.ixvatia.wanyu.ui.agreement.AgreementActivity", next?.component?.className)
        assertTrue(standIn.bots.myBots.isEmpty())
    }
}
