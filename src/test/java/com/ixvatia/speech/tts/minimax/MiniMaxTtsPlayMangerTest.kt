/*
 * Runs MiniMaxTtsPlayManger against the BackendStandIn server, which is started before each test
 * and shut down after it. Playback is followed through the ItemSource states the manager reports
 * to listeners. The first case checks the text sent to the service and that an
 * ACTION_AUDIO_BECOMING_NOISY broadcast stops playback. The second checks that listeners see
 * exactly Loading and then Playing.
 */
package com.ixvatia.speech.tts.minimax

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.ttsTexts
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ttscore.ItemSource

@RunWith(RobolectricTestRunner::class)
class MiniMaxTtsPlayMangerTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn.launch()
    }

    @After
    fun stop() {
        backend.shutdown()
    }

    /**
     * Gives up after 10 seconds without failing; the assertion after each call then reports a
     * condition that never held.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Each pass advances the main looper by 10 ms and sleeps 5 ms, so work done on other
            // threads can post its results to the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    @Test
    fun playsSpeechFetchedFromTheServiceAndPausesWhenTheOutputChanges() {
        val app = RuntimeEnvironment.getApplication()
        val manager = MiniMaxTtsPlayManger(app, "test-key")
        val states = mutableListOf<ItemSource>()
        manager.addStateListener { states.add(it) }
        val text = "你好，今天天气很好，我们一起去公园散步吧。"

        manager.startPlayback(text, false, false, true)
        waitUntil { manager.isPlaying() }

        assertTrue(manager.isPlaying())
        // backend.ttsTexts lists each text the service received, so a single entry means one
        // request for the whole text.
        assertEquals(listOf(text), backend.ttsTexts)
        assertEquals(ItemSource.Loading, states.first())

        // The system sends ACTION_AUDIO_BECOMING_NOISY when audio output is about to move to the
        // speaker, for example when headphones are unplugged.
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        waitUntil { !manager.isPlaying() }
        assertFalse(manager.isPlaying())
        manager.destroy()
    }

    @Test
    fun listenersHearPlayingOnceTheSpeechStarts() {
        val manager = MiniMaxTtsPlayManger(RuntimeEnvironment.getApplication(), "test-key")
        val states = mutableListOf<ItemSource>()
        manager.addStateListener { states.add(it) }
        manager.startPlayback("你好", false, false, true)
        waitUntil { manager.isPlaying() }
        // Exactly two states must be reported, with nothing before Loading and nothing between
        // Loading and Playing.
        assertEquals(listOf(ItemSource.Loading, ItemSource.Playing), states)
        manager.destroy()
    }
}
