package com.ixvatia.videoplayer.ui.singlevideo

import androidx.media3.common.Player
import org.junit.Assert.assertEquals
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
        val player = view.player!!
        assertTrue(player.playWhenReady)
        assertEquals(Player.REPEAT_MODE_ONE, player.repeatMode)
        assertEquals(
            "https://v-cdn.zjol.com.cn/276993.mp4",
            player.currentMediaItem?.localConfiguration?.uri.toString()
        )
        controller.pause().stop().destroy()
        assertNull(view.player)
    }
}
