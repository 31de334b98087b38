package com.ixvatia.chat.ui.video

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixvatia.sse.data.ChatYsMdVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {

    /** C14: an answer's video opens muted and playing; the wave button unmutes, a tap on the player pauses. */
    @Test
    fun opensMutedAndTogglesSoundAndPlayback() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val video = ChatYsMdVideo(id = "v1", videoURL = "http://127.0.0.1:1/v.mp4", coverURL = null, aspectRatio = 2f)
        VideoActivity.start(host, video)
        val started: Intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(VideoActivity::class.java, started).setup().get()
        val binding = activity.binding

        assertEquals("http://127.0.0.1:1/v.mp4", binding.playerView.videoSource)
        assertTrue(binding.playerView.isMuted())
        assertEquals(binding.playerView.layoutParams.width / 2, binding.playerView.layoutParams.height)

        binding.btnWave.performClick()
        assertFalse(binding.playerView.isMuted())

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        binding.playerView.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(binding.playerView.isPlaying())
        assertEquals(View.VISIBLE, binding.btnPlay.visibility)
    }
}
