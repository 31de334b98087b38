package com.ixvatia.feed.ui.interesting

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.model.Page
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.manager.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InterestingPageTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.launch()
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun texts(v: View): List<TextView> =
        if (v is TextView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    private fun awaitMain(cond: () -> Boolean) {
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (cond()) return
            Thread.sleep(10)
        }
    }

    /** Opens the page as the profile's favorites list does (MineCardFragment: class name + args bundle). */
    private fun openFromProfile(id: String): InterestingActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        InterestingActivity.launch(host, id, Page.profile)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(InterestingActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(InterestingActivity::class.java, intent).setup().get()
    }

    @Test
    fun profileOpensTheTermsPageWithItsSummaryAndCards() {
        val activity = openFromProfile("baike-3")
        val root = activity.window.decorView
        awaitMain { texts(root).any { it.text.toString() == "Topic 3" } }
        assertTrue(texts(root).any { it.text.toString() == "Topic 3 in brief: 3 cards." })
        val cards = activity.findViewById<RecyclerView>(com.ixvatia.feed.R.id.rvContent)
        // the cover image and the first three cards of topic 3
        assertEquals(4, cards.adapter!!.itemCount)
        assertTrue(texts(root).any { it.text.toString() == "Card 3: Topic 3" })
    }

    @Test
    fun favoriteOnTheHeaderSavesTheTermForASignedInUser() {
        val (token, user) = backend.createUser("13800000011", "fav")
        val userId = user["userId"] as String
        UserManager.saveLoginInfo(LoginInfoResp(token, User(id = userId, userId = userId, phone = "13800000011", nickname = "fav")))
        val activity = openFromProfile("baike-5")
        val root = activity.window.decorView
        awaitMain { texts(root).any { it.text.toString() == "收藏" } }
        activity.findViewById<View>(com.ixvatia.feed.R.id.layoutFavorite).performClick()
        awaitMain { texts(root).any { it.text.toString() == "已收藏" } }
        assertTrue(texts(root).any { it.text.toString() == "已收藏" })
        assertTrue("baike-5" in backend.baike.favorites)
    }
}
