/*
 * Tests the feed module against a BackendStandIn server that is launched before each test and shut
 * down after it. The first test builds WorkerParameters by hand and runs SyncFeedTabWorker.doWork
 * directly. It then checks the tabs held in memory, in LiveData and, once the in-memory copy is
 * cleared, as read back again. The second pages through the recommend feed of a view model's
 * repository. The third drives like, favorite and report through BaseFeedViewModel's LiveData,
 * then reads the card back from the server to check the resulting counts. All asynchronous results
 * are awaited through waitFor, which passes a fixed limit of 200 to waitOnMainLooper.
 */
package com.ixvatia.feed

import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.waitOnMainLooper
import com.ixvatia.feed.ui.home.BaseFeedViewModel
import com.ixvatia.feed.utils.sync.workers.SyncFeedTabWorker
import com.ixvatia.http.internal.adapter.response.ApiResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resource.Resource
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    private lateinit var backend: BackendStandIn

    /**
     * An empty subclass, so the tests get a concrete BaseFeedViewModel with no behaviour added.
     */
    class CardsViewModel : BaseFeedViewModel()

    @Before
    fun setUp() {
        backend = BackendStandIn.launch()
    }

    @After
    fun tearDown() = backend.shutdown()

    private fun waitFor(condition: () -> Boolean) = waitOnMainLooper(200, condition)

    @Test
    fun startupSyncStoresTheFeedTabsInCacheAndLiveData() {
        val ctx: Context = RuntimeEnvironment.getApplication()
        // One single-thread executor serves both as the worker's background executor and as the
        // base of its task executor.
        val executor = Executors.newSingleThreadExecutor()
        // The parameters let the worker be constructed without WorkManager; the run attempt count
        // is 1, and both updaters hand back new, unset futures.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>() }
        )
        // The LiveData is taken before doWork, so the wait below watches the value the worker
        // posts.
        val live = SyncFeedTabWorker.getFeedTabLiveData()
        // doWork is a suspend function; runBlocking runs it to completion on the test thread.
        val result = runBlocking { SyncFeedTabWorker(ctx, params).doWork() }
        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(listOf("hot", "tech", "life", "sport"), SyncFeedTabWorker.getFeedTab()?.tagList?.map { it.name })
        // The LiveData value arrives through the main looper, not synchronously with doWork, so it
        // is polled for.
        waitFor { live.value?.tagList?.size == 4 }
        // persisted: a later read without the in-memory copy gets the same tabs
        SyncFeedTabWorker.setFeedTab(null)
        assertEquals(4, SyncFeedTabWorker.getFeedTab()?.tagList?.size)
    }

    @Test
    fun refreshStartsANewStreamAndPagingContinuesAfterTheLastCard() = runBlocking {
        val repo = CardsViewModel().repository
        // withNewStream = true starts a fresh stream, whose first page is the ten cards card-0 to
        // card-9.
        val first = repo.getRecommendFeedList(withNewStream = true) as ApiResponse.HttpSuccessResponse
        val page1 = first.body.data
        assertEquals((0 until 10).map { "card-$it" }, page1.cards!!.map { it.cardId })

        // Passing the stream id and the last card seen, card-9, continues the same stream with
        // card-10 to card-19.
        val next = (repo.getRecommendFeedList(streamId = page1.streamId, withNewStream = false, lastCardId = "card-9")
                as ApiResponse.HttpSuccessResponse).body.data
        assertEquals((10 until 20).map { "card-$it" }, next.cards!!.map { it.cardId })
        assertEquals(page1.streamId, next.streamId)

        // Another new stream starts again at card-0 and must carry a different stream id.
        val again = (repo.getRecommendFeedList(withNewStream = true) as ApiResponse.HttpSuccessResponse).body.data
        assertEquals("card-0", again.cards!!.first().cardId)
        assertNotEquals(page1.streamId, again.streamId)

        // a topic's feed holds only that topic's cards
        val topicCards = (repo.getRecommendFeedList(topicId = "topic-2") as ApiResponse.HttpSuccessResponse).body.data.cards!!
        // isNotEmpty is checked first because all() is true on an empty list.
        assertTrue(topicCards.isNotEmpty() && topicCards.all { it.feedBaseBean?.topic?.topicId == "topic-2" })
    }

    @Test
    fun likeAndFavoriteCarryTheirTagAndCountOnceOnTheServer() {
        val vm = CardsViewModel()
        // Every emitted Resource is recorded, so both the Loading state and the final Success can
        // be checked.
        val states = mutableListOf<Resource<*>>()
        vm.likeResult.observeForever { states += it }
        vm.likeOrDislike("card-4", "like", 2, BaseFeedViewModel.FeedType2.LIKE)
        waitFor { states.lastOrNull() is Resource.Success }
        assertTrue(states.first() is Resource.Loading)
        // The Success carries extra() data: the pair of the action type and the card id.
        assertEquals(BaseFeedViewModel.FeedType2.LIKE to "card-4", states.last().extra())

        // A second identical like; the counts asserted below still show only one like on the
        // server.
        vm.likeOrDislike("card-4", "like", 2, BaseFeedViewModel.FeedType2.LIKE)
        waitFor { states.count { it is Resource.Success } == 2 }
        val favorites = mutableListOf<Resource<*>>()
        vm.favoriteResult.observeForever { favorites += it }
        vm.favorite("card-4", "favorite", 2)
        waitFor { favorites.count { it is Resource.Success } == 1 }
        vm.favorite("card-4", "cancel_favorite", 2)
        waitFor { favorites.count { it is Resource.Success } == 2 }
        assertEquals("card-4", favorites.last().extra())

        val card = runBlocking { vm.repository.getFeedDetail("card-4") as ApiResponse.HttpSuccessResponse }.body.data.cardInfo!!
        val bean = card.feedBaseBean!!
        // The expected count is (4 * 7) % 50 + 1 = 28 + 1 = 29 after two like calls.
        assertEquals((4 * 7) % 50 + 1, bean.likeCount)
        assertTrue(bean.isLiked)
        // Favorite followed by cancel_favorite must leave the count at (4 * 3) % 20 = 12.
        assertEquals((4 * 3) % 20, bean.favoriteCount.toInt())

        // a reported card leaves the feed
        var reported: Boolean? = null
        // The callback receives a Boolean; the test waits until it has been called and requires
        // true.
        vm.report("card-4", listOf("spam"), "", { reported = it })
        waitFor { reported != null }
        assertTrue(reported!!)
        // A default call with no stream or topic, read after the report.
        val cards = runBlocking { (vm.repository.getRecommendFeedList() as ApiResponse.HttpSuccessResponse).body.data.cards!! }
        assertTrue(cards.none { it.cardId == "card-4" })
    }
}
