/*
 * Checks the topics feature against a BackendStandIn launched before each test. The login is
 * cleared and the backend shut down after each test. The helpers wrap waitOnMainLooper and build
 * Topic values with a chosen id, count and subscribed flag, and subscribe turns the view model's
 * callback into a return value. The cases cover the subscribed list, the plaza tabs and tab
 * colours, the login-gated entry and subscribe button, paging without repeats, and subscribe
 * counts that never go below zero.
 */
package com.ixvatia.wy.topics

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.waitOnMainLooper
import com.ixvatia.model.topic.Topic
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wy.topics.ui.plaza.TopicViewModel
import com.ixvatia.wy.topics.ui.subscribed.TopicSubscribedActivity
import com.ixvatia.wy.topics.ui.subscribed.adapter.TopicSubscribedAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TopicsTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.launch()
    }

    @After
    fun tearDown() {
        UserManager.saveLoginInfo(null)
        backend.shutdown()
    }

    /**
     * Every wait in these tests goes through this call, so they all share the same limit of 200
     * given to waitOnMainLooper.
     */
    private fun waitFor(condition: () -> Boolean) = waitOnMainLooper(200, condition)

    /**
     * Only the id, title, subscribed count and subscribed flag vary; the other constructor
     * arguments are fixed as null, false or 0. count defaults to 10, and null gives a topic with
     * no count.
     */
    private fun topic(i: Int, count: Int? = 10, subscribed: Boolean = false) =
        Topic(null, "topic-$i", "Topic $i", null, false, count, 0, subscribed, null, null, null)

    /** Subscribes through the view model and returns (success, message). */
    private fun subscribe(vm: TopicViewModel, t: Topic): Pair<Boolean, String> {
        var result: Pair<Boolean, String>? = null
        // The callback arrives asynchronously, so the result is held in a var and waited for; !!
        // fails only if the wait ran out without a callback.
        vm.subscribeTopic(t, showLoading = false) { ok, msg -> result = ok to msg }
        waitFor { result != null }
        return result!!
    }

    @Test
    fun mySubscribedTopicsListsTheSubscriptionsNewestFirst() {
        UserManager.saveLoginInfo(LoginInfoResp(token = "t1"))
        val vm = TopicViewModel()
        // Topics 3 and then 5 are subscribed in that order, so newest-first puts topic-5 ahead of
        // topic-3.
        assertTrue(subscribe(vm, topic(3)).first)
        assertTrue(subscribe(vm, topic(5)).first)

        // opened the way the plaza's "my subscribed" entry does
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        navigation.TopicNavigator.openMySubscribed(host)
        val intent = org.robolectric.Shadows.shadowOf(host).nextStartedActivity
        assertEquals(TopicSubscribedActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(TopicSubscribedActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The list loads from the backend, so the test waits until both subscriptions are in.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        val adapter = list.adapter as TopicSubscribedAdapter
        assertEquals(listOf("topic-5", "topic-3"), adapter.items.map { it.topicId })
        assertTrue(adapter.items.all { it.subscribed() })
    }

    @Test
    fun topicPlazaOpensThroughItsRouteWithATabPerTag() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The route is a bare path with no scheme; navigate must report that it was handled.
        assertTrue(com.ixvatia.router.Router2.navigate("topic/topic_plaza", context = host))
        val intent = org.robolectric.Shadows.shadowOf(host).nextStartedActivity
        assertEquals(com.ixvatia.wy.topics.ui.plaza.TopicPlazaActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(com.ixvatia.wy.topics.ui.plaza.TopicPlazaActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        // Four tabs are expected once the tags have loaded, and the pager then starts on the first
        // one.
        waitFor { tabs.tabCount == 4 }
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager2)
        assertEquals(0, pager.currentItem)
    }

    /** Picking a second tab while the first pick's colour fade still runs leaves the first tab in the unselected colour. */
    @Test
    fun quickSecondTabPickLeavesTheFirstPickUnselected() {
        // Built without an intent, unlike the route case above.
        val activity = Robolectric.buildActivity(com.ixvatia.wy.topics.ui.plaza.TopicPlazaActivity::class.java).setup().get()
        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        waitFor { tabs.tabCount == 4 }
        // The two selections run with no looper time in between, so the second starts while the
        // first one's colour fade is still running.
        tabs.getTabAt(1)!!.select()
        tabs.getTabAt(2)!!.select()
        val first = tabs.getTabAt(1)!!.customView!!.findViewById<android.widget.TextView>(com.ixvatia.common.R.id.tvTab)
        // color_black_50 is the unselected text colour the test name refers to.
        assertEquals(androidx.core.content.ContextCompat.getColor(activity, com.ixvatia.common.R.color.color_black_50), first.currentTextColor)
    }

    /** A logged-in user finds the "my subscribed" entry on the plaza. */
    @Test
    fun loggedInUserSeesMySubscribedOnThePlaza() {
        UserManager.saveLoginInfo(LoginInfoResp(token = "t1"))
        val activity = Robolectric.buildActivity(com.ixvatia.wy.topics.ui.plaza.TopicPlazaActivity::class.java).setup().get()
        // findViewById is repeated on each round until the entry exists, and only then is its
        // visibility read.
        waitFor { activity.findViewById<android.view.View>(R.id.mySubscribed) != null }
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.mySubscribed).visibility)
    }

    /** A guest who taps subscribe on the plaza gets the login sheet. */
    @Test
    fun guestSubscribingOnThePlazaGetsTheLoginSheet() {
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val fragment = com.ixvatia.wy.topics.ui.plaza.TopicPlazaListFragment.newInstance(com.ixvatia.model.topic.TopicTag("hot", "热门"))
        // commitNow attaches the fragment at once, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The click needs a bound view holder for row 0, so the test waits until that row is laid
        // out.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.btnSubscribe).performClick()
        val decor = host.window.decorView as android.view.ViewGroup
        // Only direct children of the decor view are checked; the login sheet is expected there.
        assertTrue((0 until decor.childCount).any { decor.getChildAt(it) is com.ixvatia.wanyu.ui.login.LoginPopupView })
    }

    @Test
    fun plazaListPagesATagWithoutRepeatingTopicsShown() {
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val tag = com.ixvatia.model.topic.TopicTag("hot", "热门")
        val fragment = com.ixvatia.wy.topics.ui.plaza.TopicPlazaListFragment.newInstance(tag)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The first page has arrived once the adapter shows any item.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val adapter = list.adapter as com.ixvatia.wy.topics.ui.plaza.adapter.TopicListAdapter
        // tag "hot" holds topics 0, 4, 8, ... 20
        assertEquals((0 until 24 step 4).map { "topic-$it" }, adapter.items.map { it.topicId })
        // the ids shown go with the next request, so the next page leaves them out
        assertEquals(adapter.items.map { it.topicId }, fragment.topicStore.currentIds())
        // Starts the next-page load from the refresh layout.
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        // Gives the request 40 rounds, each with 50 ms of looper time and 10 ms of real sleep, for
        // the response to arrive.
        repeat(40) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        // Tag hot holds only the six topics already shown, so a next page that leaves them out
        // adds nothing and the list stays at 6.
        assertEquals(6, adapter.items.size)
        // The list equals its distinct form only if no id appears twice.
        assertEquals(adapter.items.map { it.topicId }.distinct(), adapter.items.map { it.topicId })
    }

    @Test
    fun subscribeNeedsAnAccountAndKeepsTheCountInStep() {
        val vm = TopicViewModel()
        // a guest is asked to log in and nothing is sent
        assertEquals(false to "", subscribe(vm, topic(7)))

        UserManager.saveLoginInfo(LoginInfoResp(token = "t1"))
        val events = mutableListOf<Topic>()
        // A LifecycleOwner whose state the test sets itself, so the observer can be active without
        // an activity.
        val owner = object : androidx.lifecycle.LifecycleOwner {
            val registry = androidx.lifecycle.LifecycleRegistry(this)
            override val lifecycle: androidx.lifecycle.Lifecycle get() = registry
        }
        // RESUMED makes the owner active, so LiveData delivers events to the observer registered
        // next.
        owner.registry.currentState = androidx.lifecycle.Lifecycle.State.RESUMED
        vm.observeTopicEvent(owner) { events += it }
        // count = null, and the event below reports 1, so a missing count is taken as 0 before one
        // is added.
        assertEquals(true to "", subscribe(vm, topic(7, count = null)))
        waitFor { events.isNotEmpty() }
        assertEquals(1, events.last().subscribedCount)
        assertTrue(events.last().subscribed())

        // the server refuses a second subscribe with its own message
        val again = subscribe(vm, topic(7))
        // The backend's own message comes through unchanged as the second value.
        assertFalse(again.first)
        assertEquals("already subscribed", again.second)

        // unsubscribing never drives the count below zero
        var done: Boolean? = null
        // The topic starts subscribed with count 0; the event must report 0, not -1.
        vm.unsubscribeTopic(topic(7, count = 0, subscribed = true), showLoading = false) { ok, _ -> done = ok }
        // Waits for both the callback and a second event before checking either.
        waitFor { done != null && events.size >= 2 }
        assertTrue(done!!)
        assertEquals(0, events.last().subscribedCount)
        assertFalse(events.last().subscribed())
    }
}
