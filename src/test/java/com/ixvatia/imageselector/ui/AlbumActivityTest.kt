/*
 * Runs AlbumActivity against a MediaProvider registered under MediaStore.AUTHORITY and filled with
 * three rows, then checks the path handed to the ImageSelector callback. The test grants media
 * read permissions and inserts an image, a video and a text file. It opens the selector with a tip
 * text and waits until the grid shows two items, which shows the text row is left out. After a
 * manual measure and layout it selects position 1, presses the done view and expects the video's
 * path and a finishing activity.
 */
package com.ixvatia.imageselector.ui

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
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

@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {

    @Test
    fun listsTheDevicesImagesAndVideosAndReturnsThePick() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        listOf(
            arrayOf<Any>("image/jpeg", 1000L, 0L, "/sdcard/DCIM/a.jpg", "cam", "Camera"),
            arrayOf<Any>("video/mp4", 5000L, 3000L, "/sdcard/Movies/b.mp4", "mov", "Movies"),
            arrayOf<Any>("text/plain", 10L, 0L, "/sdcard/x.txt", "doc", "Docs")
        ).forEach { row ->
            app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
                // COLUMNS without _id lines up with each row array: mime_type, _size, duration,
                // _data, bucket_id, bucket_display_name. Longs go in as numbers and everything
                // else as Strings.
                COLUMNS.drop(1).forEachIndexed { i, name -> if (row[i] is Long) put(name, row[i] as Long) else put(name, row[i] as String) }
            })
        }
        var picked: List<AlbumFile>? = null

        ImageSelector.open(app, 1, "pick one") { picked = it }
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(AlbumActivity::class.java, intent).setup()
        val activity = controller.get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Polls for up to five seconds, idling the main looper in 10 ms steps so work the activity
        // posts can run and fill the grid.
        val end = System.currentTimeMillis() + 5_000
        while (grid.adapter!!.itemCount < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        // Exactly two items are expected, the image and the video; the text/plain row is not
        // listed.
        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals("pick one", activity.findViewById<TextView>(R.id.top_tips).text.toString())
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)

        // Position 1 is the video row, as the expected path below confirms.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.fl_select_state).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The done view is reached through ImageSelector rather than the activity's layout, and it
        // must be visible once an entry is selected.
        val done = ImageSelector.getBottomView() as TextView
        assertEquals(View.VISIBLE, done.visibility)
        done.performClick()

        assertEquals(listOf("/sdcard/Movies/b.mp4"), picked!!.map { it.path })
        assertTrue(activity.isFinishing)
    }

    /** The device's media store as the test fills it. */
    class MediaProvider : ContentProvider() {
        /**
         * Rows are kept in insertion order, and every query returns all of them while ignoring
         * projection, selection and sort order.
         */
        private val rows = mutableListOf<Array<Any?>>()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
            MatrixCursor(COLUMNS.toTypedArray()).apply { rows.forEach { addRow(it) } }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Ids start at 11, so the three inserts in the test get 11, 12 and 13.
            val id = rows.size + 11L
            // Builds a row in COLUMNS order: the new id followed by each inserted value, with null
            // for any column the ContentValues lack.
            rows.add((listOf<Any?>(id) + COLUMNS.drop(1).map { values?.get(it) }).toTypedArray())
            return ContentUris.withAppendedId(uri, id)
        }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * Column order matters, because the test's row arrays and MediaProvider's rows both follow
         * it, with _id first.
         */
        val COLUMNS = listOf("_id", "mime_type", "_size", "duration", "_data", "bucket_id", "bucket_display_name")
    }
}
