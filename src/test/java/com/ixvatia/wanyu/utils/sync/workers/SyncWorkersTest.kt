/*
 * Checks that the syncs started from the app store what BackendStandIn serves, and that analytics
 * rows are either uploaded or kept. setUp gives the app a validated internet network and a fresh
 * WorkManager with a single-thread executor, so workers run off the test thread; tearDown drops
 * that WorkManager again. Tests trigger SyncWorkers.sync, SyncScheduler.schedule or a direct
 * enqueue. waitFor then pumps the main looper until the stored result appears, and fails after 15
 * seconds. Database reads and writes go through onIo.
 */
package com.ixvatia.wanyu.utils.sync.workers

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.feed.ui.home.FeedHomeFragment
import com.ixvatia.feed.utils.sync.workers.SyncFeedTabWorker
import com.ixvatia.utils.KeyValueStore
import com.ixvatia.wanyu.core.ys_analytics.repository.AnalyticsDatabase
import com.ixvatia.wanyu.data.NavigationPage
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.WYMainActivity
import com.ixvatia.wanyu.vip.VipSyncRepository
import com.ixvatia.wy.coins.MMKVManager
import entity.AnalyticsEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import scheduler.SyncScheduler
import java.util.concurrent.Executors

/** The main screen's syncs store what the backend stand-in sent. */
@RunWith(RobolectricTestRunner::class)
class SyncWorkersTest {
    private val backend = BackendStandIn.launch()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Marks the active network as having internet and as validated, so the app treats it as
        // connected.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // WorkManager.initialize throws if an instance already exists, so any earlier one is
        // dropped first.
        androidx.work.impl.WorkManagerImpl.setDelegate(null) // another test class may have set one up
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    }

    @After
    fun tearDown() {
        backend.shutdown()
        // WorkManager is a process-wide singleton; the next test's application initializes its own.
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    /**
     * Runs the block on a new single-thread executor and blocks for its result, keeping Room
     * database calls off the main thread.
     */
    private fun <T> onIo(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            // Fails with the name of the awaited step instead of hanging once 15 seconds pass.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun syncStoresSplashTokenCoinsProfileAndVip() {
        val (token, user) = backend.createUser(phone = "13800000000", nickname = "小白")
        val userId = user["userId"] as String
        // Saved locally as "old", so the profile wait below only passes after the server's
        // nickname is fetched.
        UserManager.saveLoginInfo(LoginInfoResp(token, User(id = userId, userId = userId, nickname = "old")))
        backend.shell.coins[userId] = 42L
        backend.shell.splashScreenView = mapOf("background" to "${backend.url}splash.png", "backgroundDark" to "")

        SyncWorkers.sync()

        waitFor("profile") { UserManager.getUserInfo()?.nickname == "小白" }
        waitFor("coins") { MMKVManager.getCoinCount() == 42L }
        waitFor("vip") { VipSyncRepository.getUserAssetSummary() != null }
        waitFor("speech token") { !KeyValueStore.getInstance().getString(SyncAsrTokenWorker.SP_KEY_SYNC_ASR_TOKEN).isNullOrEmpty() }
        waitFor("splash") { SyncSplashScreenWorker.getSplashScreen() != null }

        assertEquals("${backend.url}splash.png", SyncSplashScreenWorker.getSplashScreen()?.background)
        // The stored speech token must be the last one the backend issued.
        assertEquals(backend.shell.issuedAsrTokens.last(), SyncAsrTokenWorker.getAsrToken())
        // No VIP unless the server says so.
        assertEquals(0, VipSyncRepository.getUserAssetSummary()?.userInfo?.vipFlag)
    }

    /** The sync fetches the feed tabs, and the main screen's feed asks with the first one. */
    @Test
    fun syncFetchesTheFeedTabsTheMainFeedAsksWith() {
        // Clearing the stored tabs makes the wait below see only what this sync fetched.
        SyncFeedTabWorker.updateFeedTabData(null)
        UserManager.saveLoginInfo(LoginInfoResp("t1", User(userId = "u1", isTourist = false)))

        SyncWorkers.sync()

        waitFor("feed tabs") { SyncFeedTabWorker.getFeedTab() != null }
        val main = Robolectric.buildActivity(WYMainActivity::class.java).setup().get()
        // The feed fragment is looked up by the Feed page id in the bottom navigation's map.
        val feed = main.bottomNavController!!.fragmentMap[NavigationPage.Feed.id] as FeedHomeFragment
        waitFor("feed label") { feed.isAdded && feed.viewModel.labelReq != null }
        // The first tab the backend serves has key "hot", which the feed's label request must
        // carry.
        assertEquals("hot", feed.viewModel.labelReq?.key)
        UserManager.saveLoginInfo(null)
    }

    @Test
    fun analyticsUploadSendsQueuedRowsInBatchesAndDeletesThem() {
        val dao = AnalyticsDatabase.instance(context).analyticsDao()
        // Inserts 120 rows tagged t0 to t119, in that order.
        onIo { repeat(120) { dao.insert(AnalyticsEntity(tag = "t$it", errMsg = "", time = "$it", ext = "")) } }

        SyncScheduler.schedule(context)

        waitFor("upload") { onIo { dao.getAll().isEmpty() } }
        // Copied under the list's lock, since backend threads may still be adding to it.
        val sent = synchronized(backend.reportedEvents) { backend.reportedEvents.map { it.asJsonObject["tag"].asString } }
        // All 120 tags arrive once each and in insertion order, across however many batches the
        // worker sends.
        assertEquals((0 until 120).map { "t$it" }, sent)
        assertTrue(backend.reportedEvents.all { it.asJsonObject.has("errMsg") })
    }

    @Test
    fun analyticsUploadKeepsRowsTheServerRefused() {
        // Every report request now gets a 500 reply.
        backend.route("user/app/report") { backend.fail(500, "busy") }
        val dao = AnalyticsDatabase.instance(context).analyticsDao()
        onIo { repeat(3) { dao.insert(AnalyticsEntity(tag = "t$it", errMsg = "", time = "$it", ext = "")) } }
        val request = androidx.work.OneTimeWorkRequestBuilder<com.ixvatia.wanyu.core.ys_analytics.workers.AnalyticsUploadWorker>().build()

        WorkManager.getInstance(context).enqueue(request)

        // Waits for a finished state of any kind; the next line requires FAILED.
        waitFor("upload attempt") { WorkManager.getInstance(context).getWorkInfoById(request.id).get().state.isFinished }
        assertEquals(androidx.work.WorkInfo.State.FAILED, WorkManager.getInstance(context).getWorkInfoById(request.id).get().state)
        // The refused rows stay in the table, in insertion order.
        assertEquals(listOf("t0", "t1", "t2"), onIo { dao.getAll().map { it.tag } })
    }
}
