/*
 * Checks that VideoPlayerActivity's two buttons start ShortVideoActivity and SingleVideoActivity,
 * and that a second click right after the first starts nothing.
 */
package com.ixvatia.videoplayer.ui

import com.ixvatia.videoplayer.ui.shortvideo.ShortVideoActivity
import com.ixvatia.videoplayer.ui.singlevideo.SingleVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {

    @Test
    fun eachButtonOpensItsDemoOnceWithinTheDoubleTapGuard() {
        val page = Robolectric.buildActivity(VideoPlayerActivity::class.java).setup().get()
        val app = shadowOf(page)

        page.binding.tvGoShortVideo.performClick()
        assertEquals(ShortVideoActivity::class.java.name, app.nextStartedActivity.component?.className)
        // The repeat click comes at once, inside the guard, so nothing starts. The SingleVideo
        // click that follows still works, so the guard does not block a different button.
        page.binding.tvGoShortVideo.performClick()
        assertNull(app.nextStartedActivity)

        page.binding.tvGoSingleVideo.performClick()
        assertEquals(SingleVideoActivity::class.java.name, app.nextStartedActivity.component?.className)
    }
}
