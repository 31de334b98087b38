/*
 * Checks the trace list against a BackendStandIn launched before each test and shut down after it,
 * using the same main-looper wait. The cases cover the first page of ten cards and the newest
 * trace being reported read, exposure logs for visible rows, paging after a given card id, and
 * closing a trace. A trace closed on the page also stays gone when the page is built again.
 * TraceConstant.newTraceLiveData is shared between tests; the last test restores the value it
 * cached so later tests see the full first page.
 */
package com.ixvatia.wy.trace

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.waitOnMainLooper
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wy.trace.data.TraceConstant
import com.ixvatia.wy.trace.ui.TraceListActivity
import com.ixvatia.wy.trace.ui.TraceListFragment
import com.ixvatia.wy.trace.ui.TraceListViewModel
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
import state.ViewState
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TraceListTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.launch()
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun waitFor(condition: () -> Boolean) = waitOnMainLooper(200, condition)

    @Test
    fun openingTheListShowsTheFirstPageAndMarksTheNewestTraceRead() {
        // opened through its route, as the app's links do
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        assertTrue(com.ixvatia.router.Router2.navigate("trace/trace_list", context = host))
        val intent = org.robolectric.Shadows.shadowOf(host).nextStartedActivity
        assertEquals(TraceListActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(TraceListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Both conditions are needed: the adapter fills from the list request, while the shared
        // newTraceLiveData is set separately.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && TraceConstant.newTraceLiveData.value != null }
        assertEquals(10, list.adapter!!.itemCount)
        // card-0 is the newest trace, first in the shared list.
        assertEquals("card-0", TraceConstant.newTraceLiveData.value!!.traceList.first().cardId)
        // the newest trace was reported as read: it comes back read on the next request
        val vm = TraceListViewModel()
        // The condition is already true, so this call only does what waitOnMainLooper does before
        // its first check, ahead of the fresh request.
        waitFor { true }
        // A new view model sends a fresh request, so the read state comes from the backend, not
        // from the page's own data.
        vm.loadTraceList()
        waitFor { vm.traceListStateView.value is ViewState.Success }
        @Suppress("UNCHECKED_CAST")
        val page = (vm.traceListStateView.value as ViewState.Success<BaseResponse<com.ixvatia.model.trace.TraceListData>>).response.data
        // Only card-0 was reported read; card-1 still comes back unread.
        assertFalse(page.traceList.first { it.cardId == "card-0" }.isUnread)
        assertTrue(page.traceList.first { it.cardId == "card-1" }.isUnread)
    }

    @Test
    fun exposureIsReportedForTheRowsOnScreenWithTheirPositions() {
        val logs = mutableListOf<String>()
        // Keeps only messages tagged TraceList that start with "exposure", so other logging does
        // not count.
        val tree = object : timber.log.Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (tag == "TraceList" && message.startsWith("exposure")) logs += message
            }
        }
        timber.log.Timber.plant(tree)
        // The finally block uproots the tree even when an assertion fails, so it does not collect
        // logs in later tests.
        try {
            val controller = Robolectric.buildActivity(TraceListActivity::class.java).setup()
            val list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
            waitFor { (list.adapter?.itemCount ?: 0) > 0 && logs.isNotEmpty() }
            // childCount is the number of rows currently attached, and there may be no more
            // exposure lines than that.
            val onScreen = list.childCount
            assertTrue(logs.size in 1..onScreen)
            // The i-th line must name card-i at position i, so rows are reported in order starting
            // from position 0.
            logs.forEachIndexed { i, line -> assertEquals("exposure card=card-$i pos=$i", line) }
            // a paused page reports nothing
            controller.pause()
            // The count before scrolling; the paused page must not add to it.
            val before = logs.size
            // Scrolls 2000 px so new rows come on screen while the page is paused.
            list.scrollBy(0, 2000)
            repeat(5) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
            assertEquals(before, logs.size)
        } finally {
            timber.log.Timber.uproot(tree)
        }
    }

    @Test
    fun pagingContinuesAfterTheLastCardAndAClosedTraceLeavesTheList() {
        val vm = TraceListViewModel()
        // card-9 is the last card of the first page; passing it asks for the cards after it,
        // card-10 to card-14.
        vm.loadTraceList("card-9")
        waitFor { vm.traceListStateView.value is ViewState.Success }
        @Suppress("UNCHECKED_CAST")
        val next = (vm.traceListStateView.value as ViewState.Success<BaseResponse<com.ixvatia.model.trace.TraceListData>>).response.data
        assertEquals((10 until 15).map { "card-$it" }, next.traceList.map { it.cardId })

        vm.closeTrace("card-3")
        // The operation's Success carries the closed card id as its payload, together with the
        // backend response.
        waitFor { vm.getOperationState.value is ViewState.Success }
        val done = vm.getOperationState.value as ViewState.Success<*>
        assertEquals("card-3", done.payload)
        assertTrue((done.response as BaseResponse<*>).isCodeSuc())

        vm.loadTraceList()
        waitFor { (vm.traceListStateView.value as? ViewState.Success<*>)?.let { true } ?: false }
        @Suppress("UNCHECKED_CAST")
        val first = (vm.traceListStateView.value as ViewState.Success<BaseResponse<com.ixvatia.model.trace.TraceListData>>).response.data
        assertFalse(first.traceList.any { it.cardId == "card-3" })

        // closing it again is refused, and the error reaches the operation state
        vm.closeTrace("card-3")
        // A refused close still arrives as Success, but with a response whose code is not a
        // success code; the wait ends only on that.
        waitFor { (vm.getOperationState.value as? ViewState.Success<*>)?.let { !(it.response as BaseResponse<*>).isCodeSuc() } ?: false }
    }

    @Test
    fun aTraceClosedOnThePageStaysGoneWhenTheListIsOpenedAgain() {
        val first = Robolectric.buildActivity(TraceListActivity::class.java).setup()
        val list = first.get().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && TraceConstant.newTraceLiveData.value != null }
        // Kept so the finally block can put back the shared first page.
        val cached = TraceConstant.newTraceLiveData.value!!
        val fragment = first.get().supportFragmentManager.fragments.filterIsInstance<TraceListFragment>().first()
        // Uses the fragment's own view model, so the close updates the list on screen, from 10
        // rows to 9.
        ViewModelProvider(fragment)[TraceListViewModel::class.java].closeTrace("card-2")
        waitFor { list.adapter!!.itemCount == 9 }
        // The first page is fully torn down before the second one is built.
        first.pause().stop().destroy()
        try {
            val again = Robolectric.buildActivity(TraceListActivity::class.java).setup().get()
            val reopened = again.findViewById<RecyclerView>(R.id.recyclerView)
            waitFor { (reopened.adapter?.itemCount ?: 0) > 0 }
            val shown = (reopened.adapter as com.ixvatia.wy.trace.ui.adapter.TraceListAdapter).items
            assertFalse(shown.any { it.cardId == "card-2" })
        } finally {
            // the shared cache outlives this test: the other cases expect the full first page
            TraceConstant.updateTraceList(cached)
            // An identity check: the wait ends once the LiveData holds the cached object itself.
            waitFor { TraceConstant.newTraceLiveData.value === cached }
        }
    }
}
