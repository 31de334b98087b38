/*
 * Starts VideoActivity the way an answer's video would. VideoActivity.start is called on a host
 * activity, and the intent it started is used to build the activity. One test checks the player's
 * source, mute state and aspect sizing, plus the sound and play toggles, with no server running.
 * The other saves a video the backend serves and compares the bytes stored in MediaStore with the
 * served ones.
 */
package com.ixvatia.chat.ui.video

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.waitOnMainLooper
import com.ixvatia.sse.data.ChatYsMdVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {

    private fun open(url: String): VideoActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The aspectRatio of 2 is why the player's height is expected to be half its width.
        val video = ChatYsMdVideo(id = "v1", videoURL = url, coverURL = null, aspectRatio = 2f)
        VideoActivity.start(host, video)
        // The intent VideoActivity.start sends from the host is used as is to build the activity,
        // so the test covers the extras that start puts in it.
        val started: Intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(VideoActivity::class.java, started).setup().get()
    }

    /** An answer's video opens muted and playing; the wave button unmutes, a tap on the player pauses. */
    @Test
    fun opensMutedAndTogglesSoundAndPlayback() {
        val binding = open("http://127.0.0.1:1/v.mp4").binding

        assertEquals("http://127.0.0.1:1/v.mp4", binding.playerView.videoSource)
        assertTrue(binding.playerView.isMuted())
        assertEquals(binding.playerView.layoutParams.width / 2, binding.playerView.layoutParams.height)

        binding.btnWave.performClick()
        assertFalse(binding.playerView.isMuted())

        // The clock moves one second ahead before the tap on the player; the pause is then checked
        // after the looper has run.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        binding.playerView.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(binding.playerView.isPlaying())
        assertEquals(View.VISIBLE, binding.btnPlay.visibility)
    }

    /** The save button puts the served video into the album and says so. */
    @Test
    fun saveStoresTheServedVideoInTheAlbum() {
        val backend = BackendStandIn.launch()
        try {
            val url = backend.url + "video/answer-v1.mp4"
            val activity = open(url)
            activity.binding.saveLayout.performClick()
            // Waits on the main looper until a toast appears, the sign that the save has finished.
            waitOnMainLooper(300) { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(activity.getString(com.ixvatia.common.R.string.common_save_successful), ShadowToast.getTextOfLatestToast())
            val resolver = activity.contentResolver
            // moveToLast picks the newest video row, the one the save inserted.
            val id = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Video.Media._ID), null, null, null)!!
                .use { it.moveToLast(); it.getLong(0) }
            val saved = resolver.openInputStream(android.content.ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id))!!.use { it.readBytes() }
            // The saved bytes must equal a fresh download of the same URL.
            assertArrayEquals(URL(url).readBytes(), saved)
        } finally {
            backend.shutdown()
        }
    }
}
