/*
 * Checks that ModifyFontSizeActivity's slider, which opens at progress 33 by default, snaps to a
 * size step when released. The chosen multiple must be stored in ChatFontSizeStore and restored by
 * the next page that opens.
 */
package com.ixvatia.setting

import android.os.SystemClock
import android.view.MotionEvent
import bridge.ChatFontSizeStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModifyFontSizeActivityTest {

    /**
     * Setting progress in code is not a user gesture, so an ACTION_UP is sent to the SeekBar to
     * trigger its release handling.
     */
    private fun release(page: ModifyFontSizeActivity) {
        val now = SystemClock.uptimeMillis()
        page.binding.sbFontSize.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    @Test
    fun releasedSliderSnapsToASizeThatIsKept() {
        val page = Robolectric.buildActivity(ModifyFontSizeActivity::class.java).setup().get()
        assertEquals(33, page.binding.sbFontSize.progress)

        // Released between "large" (66) and "extra large" (99), nearer to extra large.
        page.binding.sbFontSize.progress = 90
        release(page)
        // 90 is 9 away from 99 and 24 away from 66, so the slider snaps up to 99, whose stored
        // multiple is 1.4.
        assertEquals(99, page.binding.sbFontSize.progress)
        assertEquals(1.4f, ChatFontSizeStore.instance.getFontSizeMultiple())

        val again = Robolectric.buildActivity(ModifyFontSizeActivity::class.java).setup().get()
        assertEquals(99, again.binding.sbFontSize.progress)
        assertEquals(1.4f, again.initialFontSizeMultiple)
    }
}
