/*
 * Drives SpeechButton with synthetic touch events and records, in order, which TouchListener
 * callbacks fire. The tests check start and end on press and release, the cancel path when the
 * finger slides above the button, that a release still ends speech disabled during the hold, and
 * that a second press within half a second is refused.
 */
package com.ixvatia.wanyu.speech.view

import android.content.res.Resources
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import speechlog.SpeechLogger

/** Holding the button records, releasing sends, sliding above it cancels. */
@RunWith(RobolectricTestRunner::class)
class SpeechButtonTest {
    private val calls = mutableListOf<String>()
    /**
     * Each callback appends its own tag, so a test can compare the whole call sequence at once.
     */
    private val button = SpeechButton(RuntimeEnvironment.getApplication(), null).apply {
        mTouchListener = object : SpeechButton.TouchListener {
            override fun onStartSpeech(size: SpeechLogger.SpeechSize) { calls.add("start") }
            override fun onEndSpeech(size: SpeechLogger.SpeechSize) { calls.add("end") }
            override fun onCancelSpeech(size: SpeechLogger.SpeechSize) { calls.add("cancel") }
            override fun onReadyToCancel() { calls.add("ready") }
            override fun onContinueSpeech() { calls.add("continue") }
        }
    }

    /**
     * Every event is at x = 10, and only the action and y change. y is in view coordinates, so a
     * negative y lies above the button's top edge.
     */
    private fun touch(action: Int, y: Float) = button.onTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))

    @Test
    fun releaseSendsAndSlidingAboveTheButtonCancels() {
        touch(MotionEvent.ACTION_DOWN, 30f)
        touch(MotionEvent.ACTION_MOVE, 25f)
        touch(MotionEvent.ACTION_UP, 25f)
        assertEquals(listOf("start", "continue", "end"), calls)

        calls.clear()
        // Reset so the second press is not refused by the half-second guard that the last test
        // checks.
        button.lastClickTime = 0L
        // 10 dp in pixels. A move to -tenDp - 5 puts the finger more than 10 dp above the top; at
        // density 1 that is y = -15. That yields "ready" on the move and "cancel" instead of "end"
        // on release.
        val tenDp = 10 * Resources.getSystem().displayMetrics.density
        touch(MotionEvent.ACTION_DOWN, 30f)
        touch(MotionEvent.ACTION_MOVE, -tenDp - 5f)
        touch(MotionEvent.ACTION_UP, -tenDp - 5f)
        assertEquals(listOf("start", "ready", "cancel"), calls)
    }

    @Test
    fun releaseEndsSpeechTurnedOffDuringTheHold() {
        touch(MotionEvent.ACTION_DOWN, 30f)
        button.disableSpeech()
        touch(MotionEvent.ACTION_UP, 30f)
        assertEquals(listOf("start", "end"), calls)
    }

    @Test
    fun secondPressWithinHalfASecondIsRejected() {
        touch(MotionEvent.ACTION_DOWN, 30f)
        touch(MotionEvent.ACTION_UP, 30f)
        // The refused press returns false from onTouchEvent and adds no callback.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 30f))
        assertEquals(listOf("start", "end"), calls)
    }
}
