package com.ixvatia.imageselector.ui

import android.Manifest
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.imageselector.ImageSelector
import com.ixvatia.imageselector.R
import com.ixvatia.imageselector.internal.entities.AlbumFile
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor

@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {

    @Test
    fun listsTheDevicesImagesAndVideosAndReturnsThePick() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val media = RoboCursor().apply {
            setColumnNames(listOf("_id", "mime_type", "_size", "duration", "_data", "bucket_id", "bucket_display_name"))
            setResults(arrayOf(
                arrayOf(11L, "image/jpeg", 1000L, 0L, "/sdcard/DCIM/a.jpg", "cam", "Camera"),
                arrayOf(12L, "video/mp4", 5000L, 3000L, "/sdcard/Movies/b.mp4", "mov", "Movies"),
                arrayOf(13L, "text/plain", 10L, 0L, "/sdcard/x.txt", "doc", "Docs")
            ))
        }
        shadowOf(app.contentResolver).setCursor(MediaStore.Files.getContentUri("external"), media)
        var picked: List<AlbumFile>? = null

        ImageSelector.open(app, 1, "pick one") { picked = it }
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(AlbumActivity::class.java, intent).setup()
        val activity = controller.get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val end = System.currentTimeMillis() + 5_000
        while (grid.adapter!!.itemCount < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals("pick one", activity.findViewById<TextView>(R.id.top_tips).text.toString())
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)

        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.fl_select_state).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val done = ImageSelector.getBottomView() as TextView
        assertEquals(View.VISIBLE, done.visibility)
        done.performClick()

        assertEquals(listOf("/sdcard/Movies/b.mp4"), picked!!.map { it.path })
        assertTrue(activity.isFinishing)
    }
}
