/*
 * Checks that the hashtag route resolves through Router2 to FeedHashtagActivity, and that the
 * activity takes its title from the route's hashtag parameter. It also checks that the activity's
 * single FeedHashtagFragment fills its adapter from the BackendStandIn with cards of the matching
 * topics only.
 */
package com.ixvatia.feed.ui.hashtag

import com.ixvatia.backend.BackendStandIn
import com.ixvatia.router.Router2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FeedHashtagTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.launch()
    }

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun hashtagPageOpensThroughItsRouteAndShowsTheHashtagsCards() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        assertTrue(Router2.navigate("wxb://router/card/hashtag?hashtag=科技", context = host))
        val intent = Shadows.shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(FeedHashtagActivity::class.java, intent).setup().get()
        assertEquals("科技", activity.title.toString())
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FeedHashtagFragment>().single()
        // Polls for up to 300 rounds, idling the main looper for 50 ms and then sleeping 10 ms, so
        // responses from other threads can land between rounds.
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (!fragment.adapter?.items.isNullOrEmpty()) break
            Thread.sleep(10)
        }
        // Each id of the form card-N is reduced to its number N.
        val cards = fragment.adapter!!.items.map { it.cardId!!.removePrefix("card-").toInt() }
        // the stand-in gives the tag "科技" (tag 1 of 4) the cards of topics t with t % 4 == 1
        assertTrue(cards.isNotEmpty())
        // N % 24 is the card's topic (for example, card-25 maps to topic 1), and 1 % 4 == 1
        // passes.
        assertTrue(cards.all { (it % 24) % 4 == 1 })
    }
}
