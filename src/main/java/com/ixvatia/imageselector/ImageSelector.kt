/*
 * Queries MediaStore on a single background thread for the images and videos the selection config
 * accepts, newest first. Each load builds two cursors: one row per folder plus an all-media row,
 * and one row per media file of the chosen folder. Both are posted to the main thread and
 * delivered to the ResultListener. The companion holds the state shared with the album screen: the
 * current selector, the pick listener and the bottom bar. open sets that state up, setAlbumCursor
 * reloads for another folder, and notifyFinish hands the pick back and clears it.
 */
package com.ixvatia.imageselector

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.ixvatia.imageselector.internal.entities.Album
import com.ixvatia.imageselector.internal.entities.AlbumFile
import com.ixvatia.imageselector.internal.entities.Item
import com.ixvatia.imageselector.ui.AlbumActivity
import com.ixvatia.imageselector.ui.SelectionState
import java.util.concurrent.Executors
import loader.MediaLoadType

/**
 * Loads the device's images and videos from MediaStore for [AlbumActivity]: one query, handed on as a LIST
 * cursor (the media of the chosen folder) and an ALBUM cursor (the folders). [open] starts the album and
 * [notifyFinish] hands the pick to the caller's [OnPickListener].
 */
class ImageSelector private constructor(private val activity: Activity) {

    interface ResultListener {
        fun onResult(type: MediaLoadType.MediaCursorType?, cursor: Cursor?)
    }

    /** The album's bottom bar: shows the current pick and calls [doneCallback] when the user confirms it. */
    interface BottomViewAction {
        fun startSelection(activity: Activity, selectedList: ArrayList<AlbumFile>?, doneCallback: () -> Unit)
        fun onDestroy()
    }

    fun interface OnPickListener {
        fun onPicked(files: List<AlbumFile>)
    }

    private var config = SelectionConfig.getDefault()
    private var countable = false
    private var partialAuthority = false
    private var resultListener: ResultListener? = null
    /**
     * The folder whose media the LIST cursor holds; ALBUM_ID_ALL lists every folder.
     */
    private var albumId = Album.ALBUM_ID_ALL

    fun setSelectionConfig(config: SelectionConfig) = apply { this.config = config }

    fun setCountable(countable: Boolean) = apply { this.countable = countable }

    fun setPartialAuthority(partialAuthority: Boolean) = apply { this.partialAuthority = partialAuthority }

    /** Sets where cursors go and starts loading. */
    fun setResultListener(listener: ResultListener) = apply {
        resultListener = listener
        // Becomes the current selector, so results from any earlier selector's load are dropped on
        // delivery.
        current = this
        load()
    }

    private fun load() {
        val resolver = activity.applicationContext.contentResolver
        // Read before queueing, so a later folder change does not alter a load already waiting on
        // the executor.
        val wantedAlbum = albumId
        executor.execute {
            val rows = ArrayList<Array<Any?>>()
            val albums = LinkedHashMap<String, Array<Any?>>()
            // The all-media row holds id, cover uri, an empty name and a count, which are filled
            // in as rows are read.
            val all = arrayOf<Any?>(Album.ALBUM_ID_ALL, null, "", 0L)
            try {
                resolver.query(
                    MediaStore.Files.getContentUri("external"), null,
                    "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?) AND ${MediaStore.MediaColumns.SIZE}>0",
                    arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(), MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()),
                    "${MediaStore.MediaColumns.DATE_MODIFIED} DESC"
                )?.use { c ->
                    val bucketIdx = c.getColumnIndex(Album.COLUMN_ID)
                    val bucketNameIdx = c.getColumnIndex(Album.COLUMN_NAME)
                    while (c.moveToNext()) {
                        val item = Item.valueOf(c)
                        if (!config.accepts(item.mimeType)) continue
                        val bucket = if (bucketIdx >= 0) c.getString(bucketIdx).orEmpty() else ""
                        val bucketName = if (bucketNameIdx >= 0) c.getString(bucketNameIdx).orEmpty() else ""
                        // Rows come newest first, so the first accepted item is the all-media
                        // cover; getOrPut likewise makes each folder's first item its cover.
                        if (all[1] == null) all[1] = item.contentUri.toString()
                        all[3] = (all[3] as Long) + 1
                        val album = albums.getOrPut(bucket) { arrayOf(bucket, item.contentUri.toString(), bucketName, 0L) }
                        // Counts include every accepted item, whatever folder is wanted: with two
                        // items in folder A and one in B, the rows read 3, 2 and 1 even when only
                        // B's item goes into the list.
                        album[3] = (album[3] as Long) + 1
                        if (wantedAlbum == Album.ALBUM_ID_ALL || wantedAlbum == bucket) {
                            // Columns follow MEDIA_COLUMNS order.
                            rows.add(arrayOf(item.id, item.mimeType, item.size, item.duration, item.path))
                        }
                    }
                }
            } catch (e: SecurityException) {
                // No media access: both lists stay empty.
            }
            val list = MatrixCursor(MEDIA_COLUMNS).apply { rows.forEach { addRow(it) } }
            val albumCursor = MatrixCursor(ALBUM_COLUMNS).apply {
                addRow(all)
                albums.values.forEach { addRow(it) }
            }
            mainHandler.post {
                // A load is dropped if another selector has become current, notifyFinish has
                // cleared current, or the activity is gone.
                if (current !== this || activity.isDestroyed) return@post
                // ALBUM is delivered before LIST.
                resultListener?.onResult(MediaLoadType.MediaCursorType.ALBUM, albumCursor)
                resultListener?.onResult(MediaLoadType.MediaCursorType.LIST, list)
            }
        }
    }

    /** Default bottom bar: a "done (n)" button, shown once something is picked. */
    private class DoneButton(context: Context) : TextView(context), BottomViewAction {
        init {
            gravity = Gravity.CENTER
            visibility = View.GONE
        }

        override fun startSelection(activity: Activity, selectedList: ArrayList<AlbumFile>?, doneCallback: () -> Unit) {
            val count = selectedList?.size ?: 0
            text = activity.getString(R.string.image_selector_done, count)
            // Hidden while nothing is picked; the text shows the count, such as 3 for three files.
            visibility = if (count > 0) View.VISIBLE else View.GONE
            // The click listener is replaced on each call, so only the latest callback runs.
            setOnClickListener { doneCallback() }
        }

        override fun onDestroy() {
            setOnClickListener(null)
        }
    }

    companion object {
        const val EXTRA_MAX_SELECT_COUNT = "max_select_count"
        const val EXTRA_TOP_TIPS = "topTips"

        private val MEDIA_COLUMNS = arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, "duration", "_data"
        )
        private val ALBUM_COLUMNS = arrayOf(Album.COLUMN_ID, Album.COLUMN_URI, Album.COLUMN_NAME, Album.COLUMN_COUNT)

        /**
         * A single thread runs loads one after another, in the order they were queued.
         */
        private val executor = Executors.newSingleThreadExecutor()
        private val mainHandler = Handler(Looper.getMainLooper())
        private var current: ImageSelector? = null
        private var pickListener: OnPickListener? = null
        private var bottomView: View? = null
        private var bottomViewAction: BottomViewAction? = null

        @JvmStatic
        fun create(activity: Activity): ImageSelector = ImageSelector(activity)

        /** Opens the album; [listener] gets the pick when the user confirms it. */
        @JvmStatic
        fun open(context: Context, maxSelectCount: Int, topTips: String?, listener: OnPickListener) {
            pickListener = listener
            // Built on the application context and handed out through getBottomView and
            // getBottomViewAction.
            val button = DoneButton(context.applicationContext)
            bottomView = button
            bottomViewAction = button
            val intent = Intent(context, AlbumActivity::class.java)
                .putExtra(EXTRA_MAX_SELECT_COUNT, maxSelectCount)
                .putExtra(EXTRA_TOP_TIPS, topTips)
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Lists the media of the folder at [pos] of the album cursor. */
        @JvmStatic
        fun setAlbumCursor(cursor: Cursor?, pos: Int) {
            val selector = current ?: return
            // Does nothing without a current selector, or when pos is outside the cursor.
            if (cursor == null || !cursor.moveToPosition(pos)) return
            selector.albumId = Album.valueOf(cursor).id
            selector.load()
        }

        /** Ends a pick: on [success] the caller gets the selected files, else an empty list. */
        @JvmStatic
        fun notifyFinish(success: Boolean) {
            // A cancelled pick reports an empty list, not nothing.
            val picked = if (success) SelectionState.getInstance()?.getSelectedItems().orEmpty() else emptyList()
            // The listener is cleared before it runs, so a second call delivers nothing, and
            // clearing current drops any load still in flight.
            val listener = pickListener
            pickListener = null
            current = null
            listener?.onPicked(picked)
        }

        @JvmStatic
        fun getBottomView(): View? = bottomView

        @JvmStatic
        fun getBottomViewAction(): BottomViewAction? = bottomViewAction
    }
}
