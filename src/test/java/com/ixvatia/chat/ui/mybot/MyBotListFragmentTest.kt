/*
 * Shows MyBotListFragment in a bare activity for a user signed in through UserManager, with that
 * user's bot list preset on the backend. The test checks that the list loads three bots and the
 * title text. It then checks that the delete button on the second row in edit mode removes that
 * bot both from the screen and from the backend's list. The login info is saved before each test
 * and cleared after it.
 */
package com.ixvatia.chat.ui.mybot

import androidx.appcompat.app.AppCompatActivity
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.chat.R
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class MyBotListFragmentTest {

    private lateinit var standIn: BackendStandIn

    @Before
    fun start() {
        standIn = BackendStandIn.launch()
        val (token, user) = standIn.createUser(phone = "13800000000")
        UserManager.saveLoginInfo(LoginInfoResp(token, User(id = user["id"] as String, userId = user["id"] as String)))
        // The ids are stored under the new user's id. The final assertion reads values.single(),
        // so this must be the only entry in myBots.
        standIn.bots.myBots[user["id"] as String] = CopyOnWriteArrayList(listOf("bot_1", "bot_13", "bot_25"))
    }

    @After
    fun stop() {
        UserManager.saveLoginInfo(null)
        standIn.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Stops when the condition holds or after 10 seconds, without failing; the assertions
        // after each wait report a timeout.
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The Tools tab lists the user's bots from the backend; in edit mode a bot can be removed. */
    @Test
    fun listsMyBotsAndRemovesOneInEditMode() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MyBotListFragment.newInstance(null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.binding.rvBotList
        waitUntil { (list.adapter?.itemCount ?: 0) == 3 }
        assertEquals(3, list.adapter?.itemCount)
        assertEquals(activity.getString(R.string.chat_my_bot_title), fragment.binding.titleBar.findViewWithText(activity.getString(R.string.chat_my_bot_title))?.text)

        fragment.switchEditMode(MyBotListFragment.EditMode.edit)
        // The list is measured and laid out so its view holders exist for
        // findViewHolderForAdapterPosition. Position 1 is bot_13, the bot the final assertion
        // expects to be gone.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.ivDelete).performClick()
        waitUntil { (list.adapter?.itemCount ?: 0) == 2 }

        assertEquals(2, list.adapter?.itemCount)
        assertEquals(listOf("bot_1", "bot_25"), standIn.bots.myBots.values.single().toList())
    }

    private fun android.view.View.findViewWithText(text: String): android.widget.TextView? {
        val found = ArrayList<android.view.View>()
        findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        return found.firstOrNull() as? android.widget.TextView
    }
}
