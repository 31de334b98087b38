/*
 * Checks the topic detail page, opened through TopicNavigator, against the BackendStandIn backend
 * launched before each test: the page's name, its cards and its subscribe button. openTopic starts
 * from a plain host activity and takes the host's next started intent into TopicDetailActivity. It
 * then waits until the list holds more than one item and picks the TopicDetailAdapter out of the
 * list's ConcatAdapter. tearDown clears the saved login before shutting the backend down, so a
 * token saved by one test does not reach the next.
 */
package com.ixvatia.feed.ui.topic

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.waitOnMainLooper
import com.ixvatia.feed.R
import com.ixvatia.feed.ui.topic.detail.TopicDetailActivity
import com.ixvatia.model.Page
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.model.topic.Topic
import com.ixvatia.wy.topics.ui.detail.adapter.TopicDetailAdapter
import com.ixvatia.wy.topics.ui.detail.adapter.TopicDetailFeedWrapper
import navigation.TopicNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class TopicDetailTest {
    /**
     * Launched anew in setUp and shut down in tearDown, so each test starts from its own backend
     * instance.
     */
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
     * Every wait in this class goes through waitOnMainLooper with the same 300 argument.
     */
    private fun waitFor(condition: () -> Boolean) = waitOnMainLooper(300, condition)

    /** Opens topic 3's page the way the topic lists do, and waits for its cards. */
    private fun openTopic(): Pair<TopicDetailActivity, TopicDetailAdapter> {
        // The host serves only as the context TopicNavigator starts from; the intent it records is
        // what carries the topic to the detail page.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val topic = Topic(null, "topic-3", "Topic 3", null, false, 10, 100, false, "About Topic 3", "creator3", null)
        TopicNavigator.openTopic(host, topic, Page.topics)
        val intent = Shadows.shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(TopicDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Right after setup the list may have no adapter yet, so a null adapter counts as zero
        // items.
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        // The list's adapter is a ConcatAdapter, and exactly one of its parts must be a
        // TopicDetailAdapter, or single() throws.
        val adapter = (list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters
            .filterIsInstance<TopicDetailAdapter>().single()
        return activity to adapter
    }

    @Test
    fun topicDetailShowsTheTopicAndItsCards() {
        val (activity, adapter) = openTopic()
        assertEquals("Topic 3", activity.findViewById<TextView>(R.id.tvName).text.toString())
        val cards = adapter.items.filterIsInstance<TopicDetailFeedWrapper>().map { it.feedItem.cardId }
        // the stand-in gives topic t the cards whose number is t modulo its topic count
        assertTrue(cards.isNotEmpty())
        // For example card-27 passes because 27 % 24 == 3, and card-4 would fail; the !! fails the
        // test if any card has no id.
        assertTrue(cards.all { it!!.removePrefix("card-").toInt() % 24 == 3 })
    }

    @Test
    fun subscribeButtonSubscribesToTheTopic() {
        // A token is saved first, so the click is made as a signed-in user; tearDown clears it
        // again.
        UserManager.saveLoginInfo(LoginInfoResp(token = "t1"))
        val (activity, _) = openTopic()
        activity.findViewById<android.view.View>(R.id.btnSubscribe).performClick()
        // The wait ends once the backend's topic routes record a subscription to topic-3.
        waitFor { backend.feedTopicRoutes.isSubscribed("topic-3") }
    }
}
