/*
 * Shows one video at full screen width, with a mute toggle, tap to play or pause, and a save
 * action that downloads the video into the device's Movies collection. The companion start method
 * puts the video into the intent, and initView reads it back, sizes the player, starts it muted
 * and wires three click listeners. Each listener accepts a tap only if more than 600 ms have
 * passed since the last accepted tap, using a timestamp kept as a view tag. A save runs in
 * lifecycleScope, and the saving flag blocks a second save until the first one ends.
 */
package com.ixvatia.chat.ui.video

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.ixvatia.base.R
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.titlebar.TitleBar.TitleBarBuilder
import com.ixvatia.chat.databinding.ActivityVideoBinding
import com.ixvatia.chat.widget.ExoPlayerView
import com.ixvatia.sse.data.ChatYsMdVideo
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.titlebar.template.TitleBarTemplateImage
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import toast.ToastHelper
import viewext.prepareView

class VideoActivity : CommBindTitleActivity<ActivityVideoBinding>() {

    /**
     * Set when a save coroutine starts and cleared in its finally block. It is read and written
     * only on the main thread, because lifecycleScope resumes on the main dispatcher.
     */
    private var saving: Boolean = false

    companion object {

        const val EXTRA_VIDEO_INFO = "video_info"

        /**
         * The video travels as a Parcelable extra under EXTRA_VIDEO_INFO, the key initView reads
         * it back from.
         */
        fun start(context: Context, video: ChatYsMdVideo) {
            Intent(context, VideoActivity::class.java).apply {
                putExtra(EXTRA_VIDEO_INFO, video)
            }.also {
                context.startActivity(it)
            }
        }
    }

    override fun createTitleBarBuilder(): TitleBarBuilder {
        return TitleBarBuilder()
            .setTitleName("").setBackgroundColor2(ColorUtils.getColor(getTitleBarBackgroundColor()))
            .setLeftCustomView(TitleBarTemplateImage(this, com.ixvatia.common.R.drawable.title_bar_close_white) {
                finish()
            })
    }

    override fun onTitleBarInitialized() {}

    fun getTitleBarBackgroundColor(): Int {
        return com.ixvatia.common.R.color.black
    }

    override fun initView() {
        // If the extra is missing, initView returns here and no listeners, size or video source
        // are set.
        val videoInfo = intent.getParcelableExtra<ChatYsMdVideo>(EXTRA_VIDEO_INFO) ?: return

        // Save button
        binding.saveLayout.setOnClickListener(SaveClickListener(binding.saveLayout, this, videoInfo))

        // Wave button (mute/unmute)
        binding.btnWave.prepareView()
        binding.btnWave.setOnClickListener(WaveClickListener(binding.btnWave, this))
        // Muting here sets the player and the icon together, so they agree from the start. The
        // wave listener later reads the player's isMuted, not the icon, to decide the next state.
        applyMute(true)

        // Player setup
        val d = binding.playerView
        adjustPlayerSize(videoInfo)
        d.bindLifecycle(this)
        // A null URL is passed on as an empty string.
        d.setVideoSource(videoInfo.videoURL ?: "", true, 1)
        // Every callback on this listener is empty, so ready, complete and error events are
        // ignored.
        d.setPlaybackListener(PlayerEventListener())

        // Tapping the player toggles playback
        binding.playerView.setOnClickListener(PlayClickListener(binding.playerView, this))
    }

    private class SaveClickListener(
        private val target: View,
        private val activity: VideoActivity,
        private val video: ChatYsMdVideo
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Ignore repeated taps within 600 ms
            val tag = target.getTag(R.id.id_tag_click)
            // The tag holds the last accepted tap time as a Long, read back through toString.
            // Example: a tap accepted at 10,000 ms, then a tap at 10,500 (500 is not over 600) is
            // ignored, and a tap at 10,700 is accepted and restamps the view. Ignored taps do not
            // move the stamp.
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                // The stamp is already updated at this point, so a tap blocked by a running save
                // still starts a new 600 ms window.
                if (activity.saving) {
                    ToastHelper.show("正在保存中，请稍候...")
                    return
                }
                // A video without a URL makes the tap do nothing.
                video.videoURL?.let {
                    activity.launchSaveVideo(it)
                }
            }
        }
    }

    private class WaveClickListener(
        private val target: View,
        private val activity: VideoActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Ignore repeated taps within 600 ms
            val tag = target.getTag(R.id.id_tag_click)
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                // The new state is the inverse of the player's current mute state.
                activity.applyMute(!activity.binding.playerView.isMuted())
            }
        }
    }

    private class PlayClickListener(
        private val target: View,
        private val activity: VideoActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Ignore repeated taps within 600 ms
            val tag = target.getTag(R.id.id_tag_click)
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600L) {
                target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
                // Passes the wanted state. For example, if the player is playing, false is passed,
                // the player pauses and the play button shows again.
                activity.updatePlayState(!activity.binding.playerView.isPlaying())
            }
        }
    }

    private class PlayerEventListener : ExoPlayerView.PlaybackListener {
        override fun onReady() {}

        override fun onComplete() {}

        override fun onError(e: Exception) {}
    }

    private fun adjustPlayerSize(videoInfo: ChatYsMdVideo) {
        val width = ScreenUtils.getScreenWidth()
        // Height is the screen width divided by width/height. Example: a width of 1080 with a
        // ratio of 1.5 gives 720. A null ratio falls back to 1, which makes the view square.
        val height = (width / (videoInfo.aspectRatio ?: 1f)).toInt()
        val params = binding.playerView.layoutParams
        params.width = width
        params.height = height
        binding.playerView.layoutParams = params
    }

    private fun applyMute(mute: Boolean) {
        binding.playerView.setMuted(mute)
        if (mute) {
            binding.btnWave.setBackgroundResource(com.ixvatia.chat.R.drawable.chat_icon_ys_video_waveoff)
        } else {
            binding.btnWave.setBackgroundResource(com.ixvatia.chat.R.drawable.chat_icon_ys_video_wave_on)
        }
    }

    private fun updatePlayState(isPlaying: Boolean) {
        // The play button overlay is shown only while playback is paused.
        binding.btnPlay.visibility = if (isPlaying) View.GONE else View.VISIBLE
        if (isPlaying) {
            binding.playerView.play()
        } else {
            binding.playerView.pause(true)
        }
    }

    private fun launchSaveVideo(videoUrl: String) {
        // The finally block resets saving even if the coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            try {
                saving = true
                // The download and file writes run on Dispatchers.IO, off the main
                // thread. Only the toasts below run back on the main thread.
                val result = withContext(Dispatchers.IO) {
                    saveVideo(videoUrl)
                }
                if (result) {
                    val message = StringUtils.getString(com.ixvatia.common.R.string.common_save_successful)
                    // A toast appears only if the string resource resolves to text that is not
                    // blank and not the literal word "null". This check is repeated for every
                    // toast below.
                    if (!message.isNullOrBlank() && message.lowercase(Locale.ROOT) != "null") {
                        ToastHelper.show(message)
                    }
                } else {
                    val message = StringUtils.getString(com.ixvatia.common.R.string.common_save_failed)
                    if (!message.isNullOrBlank() && message.lowercase(Locale.ROOT) != "null") {
                        ToastHelper.show(message)
                    }
                }
            } catch (e: Exception) {
                // saveVideo already catches its own exceptions and returns false, so this branch
                // handles anything thrown outside it.
                e.printStackTrace()
                Timber.d("视频保存失败：${e.message}")
                val message = StringUtils.getString(com.ixvatia.common.R.string.common_save_failed)
                if (!message.isNullOrBlank() && message.lowercase(Locale.ROOT) != "null") {
                    ToastHelper.show(message)
                }
            } finally {
                saving = false
            }
        }
    }

    private suspend fun saveVideo(videoUrl: String): Boolean {
        return try {
            // The name is made unique per millisecond, for example video_<millis>.mp4. The same
            // name is passed to both save paths.
            val fileName = "video_${System.currentTimeMillis()}.mp4"

            // From Android 10 (Q) on, the file goes through MediaStore with a relative path. Older
            // versions write straight into the public Movies directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveVideoToMediaStore(videoUrl, fileName)
            } else {
                saveVideoLegacy(videoUrl, fileName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.d("视频保存失败：${e.message}")
            false
        }
    }

    /**
     * Used below Android 10. It creates the Movies directory if needed, copies the URL stream into
     * a new file, and then registers the file's absolute path through the DATA column so it shows
     * up as a video in MediaStore.
     */
    private fun saveVideoLegacy(videoUrl: String, fileName: String): Boolean {
        try {
            val moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
            if (!moviesDir.exists()) {
                moviesDir.mkdirs()
            }

            val videoFile = File(moviesDir, fileName)

            // Download video from URL
            val url = URL(videoUrl)
            // The nested use blocks close both streams even when the copy throws. The exception is
            // then caught below and the method returns false.
            url.openStream().use { inputStream ->
                FileOutputStream(videoFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            // Add to MediaStore for legacy Android
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, videoFile.absolutePath)
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            }
            // This runs only after the copy has finished, so the row points at a complete file.
            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)

            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * The row gets a display name, the video/mp4 type and Movies as its relative path. The bytes
     * are then streamed into the row's content URI.
     */
    private fun saveVideoToMediaStore(videoUrl: String, fileName: String): Boolean {
        return try {
            val contentValues = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            }

            // The row is inserted before any bytes are downloaded. If the download throws, the
            // row is deleted again.
            val uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
            // If the insert returns a null URI, nothing is downloaded and the method returns
            // false.
            uri?.let {
                try {
                    contentResolver.openOutputStream(it)?.use { outputStream ->
                        val url = URL(videoUrl)
                        url.openStream().use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    true
                } catch (e: Exception) {
                    // The failed row is removed so no empty entry stays in the collection. The
                    // exception is then rethrown to the outer catch, which returns false.
                    contentResolver.delete(it, null, null)
                    throw e
                }
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
