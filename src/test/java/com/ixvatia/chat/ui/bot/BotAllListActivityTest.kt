package com.ixvatia.chat.ui.bot

import com.ixvatia.backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BotAllListActivityTest {

    private lateinit var standIn: BackendStandIn

    @Before
    fun start() {
        standIn = BackendStandIn.launch()
    }

    @After
    fun stop() = standIn.shutdown()

    /** The bot directory shows one tab per tag from the backend. */
    @Test
    fun showsTheBackendsTagsAsTabs() {
        val activity = Robolectric.buildActivity(BotAllListActivity::class.java).setup().get()
        // single() fails if the activity hosts no BotAllListFragment or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<BotAllListFragment>().single()
        val end = System.currentTimeMillis() + 10_000
        while (fragment.binding.tabLayout.tabCount < 3 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertEquals(3, fragment.binding.tabLayout.tabCount)
        assertEquals(3, fragment.binding.viewPager.adapter?.itemCount)
    }
}
