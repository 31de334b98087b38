/*
 * Runs SyncChatCoinFeeWorker once against the backend and checks that ChatCoinFeeStore then holds
 * the server's fees: 1 for deepThink and none for webSearch.
 */
package com.ixvatia.chat.utils.workers

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.chat.utils.initWorkManagerOnline
import com.ixvatia.chat.utils.ChatCoinFeeStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The worker fetches the coin fees from the stand-in into the store the chat reads. */
@RunWith(RobolectricTestRunner::class)
class SyncChatCoinFeeWorkerTest {
    private val backend = BackendStandIn.launch()

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun fetchStoresTheFeesFromTheServer() {
        val context = RuntimeEnvironment.getApplication()
        initWorkManagerOnline(context)

        val request = SyncChatCoinFeeWorker.createRequest()
        WorkManager.getInstance(context).enqueue(request)
        val end = System.currentTimeMillis() + 15_000
        // Polls the store rather than the work state, because a filled store is the effect under
        // test. On timeout after 15 s, the failure message shows the last work state, so a worker
        // that failed can be told apart from one that never ran.
        while (ChatCoinFeeStore.current() == null) {
            check(System.currentTimeMillis() < end) {
                "worker did not store fees: " + WorkManager.getInstance(context).getWorkInfoById(request.id).get()?.state
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Once the fees are present, the work must also have ended in SUCCEEDED.
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(request.id).get().state)
        assertEquals(1, ChatCoinFeeStore.feeForId("deepThink"))
        // An id the server sent no fee for gives null, not zero.
        assertNull(ChatCoinFeeStore.feeForId("webSearch"))
    }
}
