/*
 * A Robolectric test that opens the web-search sources sheet for a conversation turn stored in a
 * freshly launched backend. It drives a real finger pull-up on the list through the activity. It
 * then checks that the refresh layout went through Loading and settled back to None while the list
 * still has two sources. The surrounding waits poll the main looper because the sheet, its first
 * page and the load-more animation all arrive asynchronously.
 */
package com.ixvatia.chat.ui.chat.view.websearch

import com.ixvatia.backend.allViews
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.ChatEndpoints
import com.ixvatia.backend.waitOnMainLooper
import com.ixvatia.chat.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class WebSearchListPopTest {
    /**
     * A new backend per test is created in setUp and shut down in tearDown.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.launch()
    }

    @After
    fun tearDown() = backend.shutdown()

    /** The sources sheet of an answer, opened as its sources card opens it: a finger pull-up on the list asks for the next page, which past the last source is empty. */
    @Test
    fun pullUpOnTheSourcesAsksForTheNextPage() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val conversation = backend.chat.newConversation("bot", "u1")
        val turn = ChatEndpoints.Turn(UUID.randomUUID().toString(), "联网查天气", "q1", "a1", "", 1, emptyList(), 0L)
        conversation.turns.add(turn)
        WebSearchListPop.show(host, 2, WebSearchListPop.ChatData(conversationId = conversation.conversationId, turnId = turn.turnId, sentenceId = "a1"))
        // The lookup is a lambda so each use searches the view tree again; single() throws if none
        // or more than one sheet is attached.
        val pop = { host.window.decorView.allViews().filterIsInstance<WebSearchListPop>().single() }
        // The any check comes first so that && short-circuits and pop() is not called before the
        // sheet exists. Two children means the first page of sources has been bound.
        waitOnMainLooper(300) { host.window.decorView.allViews().any { it is WebSearchListPop } && pop().findViewById<RecyclerView>(R.id.rvWebSearch).childCount == 2 }
        val list = pop().findViewById<RecyclerView>(R.id.rvWebSearch)
        val refresh = pop().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val states = mutableListOf<RefreshState>()
        refresh.setOnMultiListener(object : SimpleMultiListener() {
            override fun onStateChanged(layout: RefreshLayout, old: RefreshState, new: RefreshState) { states += new }
        })

        // The touch point is the list's centre in window coordinates, the same space that activity
        // touch dispatch uses.
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val x = at[0] + list.width / 2f
        val y = at[1] + list.height / 2f
        val t = SystemClock.uptimeMillis()
        // Sending events through the activity lets them pass from the decor view down through the
        // refresh layout to the list, as a real finger's would.
        host.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..20) {
            // Each move comes 16 ms later and 15 px higher, so after 20 moves the finger is 300 px
            // above the start, matching the up event.
            host.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, MotionEvent.ACTION_MOVE, x, y - 15f * i, 0))
            waitOnMainLooper(1) { true }
        }
        host.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y - 300f, 0))
        waitOnMainLooper(300) { RefreshState.LoadFinish in states && refresh.state == RefreshState.None }

        // Printing the recorded states on failure shows which transitions did happen.
        assertTrue(states.toString(), RefreshState.Loading in states)
        // The titles are unchanged after the load, so the next page past the last source added
        // nothing.
        assertEquals(listOf("联网查天气 网页 1", "联网查天气 网页 2"), (list.adapter as WebSearchAdapter).items.map { it.title })
    }
}
