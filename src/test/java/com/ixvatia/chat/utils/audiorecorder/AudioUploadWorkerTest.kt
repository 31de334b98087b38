/*
 * Runs AudioUploadWorker from end to end. A four-byte PCM file and a session JSON become a work
 * request, which is enqueued on the WorkManager that initWorkManagerOnline prepared, and the test
 * polls until the work finishes. It then checks that the backend received exactly one upload with
 * those bytes and that the local file is gone. It also checks for exactly one analytics event
 * carrying the result, the file id the server gave and the session that was passed in.
 */
package com.ixvatia.chat.utils.audiorecorder

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import analytics.AnalyticsHolder
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.chat.utils.initWorkManagerOnline
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A recording is uploaded to the slot the server hands out, then removed and reported. */
@RunWith(RobolectricTestRunner::class)
class AudioUploadWorkerTest {
    /**
     * Each test launches its own backend, and tearDown shuts it down, so every test starts with no
     * uploads recorded.
     */
    private val backend = BackendStandIn.launch()

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun recordingIsUploadedDeletedAndReported() {
        val context = RuntimeEnvironment.getApplication()
        initWorkManagerOnline(context)
        val events = mutableListOf<Pair<String, JSONObject>>()
        // Replaces the shared tracker so that every tracked event is added to events; null
        // properties are stored as an empty JSONObject so the later lookups always have an object.
        AnalyticsHolder.instance.setTracker(object : AnalyticsHolder.Tracker {
            override fun track(event: String, properties: JSONObject?) {
                events.add(event to (properties ?: JSONObject()))
            }
        })

        val pcm = File(context.cacheDir, "voice.pcm").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val request = AudioUploadWorker.createRequest(pcm, """{"session":"s1"}""")
        WorkManager.getInstance(context).enqueue(request)
        val end = System.currentTimeMillis() + 15_000
        // The worker runs on WorkManager's executor, so each round idles the main looper and
        // sleeps 20 ms. A null WorkInfo counts as unfinished, and after 15 s the check fails
        // instead of hanging.
        while (WorkManager.getInstance(context).getWorkInfoById(request.id).get()?.state?.isFinished != true) {
            check(System.currentTimeMillis() < end) { "worker did not finish" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(request.id).get().state)
        // single() fails if the worker uploaded zero times or more than once; the key is the
        // server's file id, which is compared with the reported one below.
        val (fileId, bytes) = backend.chat.uploads.entries.single().toPair()
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), bytes)
        assertFalse(pcm.exists())
        val (eventId, props) = events.single()
        assertEquals("speech_pcm_upload_result", eventId)
        // A successful upload is reported as the string "0", not as a number.
        assertEquals("0", props.getString("upload_result"))
        assertEquals(fileId, props.getString("file_id"))
        assertEquals("s1", props.getString("session"))
    }
}
