/*
 * Starts ShortVideoActivity and checks that its ten demo sources reach the short-video view and
 * that the view's strategy uses render mode 1. It also checks that the page hides the base
 * layout's status-bar view, then runs the activity down through destroy.
 */
package com.ixvatia.videoplayer.ui.shortvideo

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShortVideoActivityTest {

    @Test
    fun opensFullScreenWithTheTenDemoVideosInThePlayerList() {
        val controller = Robolectric.buildActivity(ShortVideoActivity::class.java).setup()
        val page = controller.get()
        assertEquals(10, page.sources.size)
        assertEquals(10, page.binding.shortVideoView.currentDataCount)
        assertEquals(1, page.binding.shortVideoView.vodStrategy.renderMode)
        // Drawn under the status bar: the base layout's placeholder view is hidden.
        assertEquals(View.GONE, page.baseBinding.baseStatusView.visibility)
        controller.pause().stop().destroy()
    }
}
