/*
 * Starts SingleVideoActivity and checks that its player is playing with looping on. Taking the
 * activity through pause, stop and destroy must then clear the view's mVodPlayer.
 */
package com.ixvatia.videoplayer.ui.singlevideo

import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleVideoActivityTest {

    @Test
    fun playsItsVideoInALoopAndReleasesThePlayerOnDestroy() {
        val controller = Robolectric.buildActivity(SingleVideoActivity::class.java).setup()
        val view = controller.get().binding.videoView
        val player = view.mVodPlayer!!
        assertTrue(player.isPlaying)
        assertTrue(player.isLoop)
        controller.pause().stop().destroy()
        assertNull(view.mVodPlayer)
    }
}
