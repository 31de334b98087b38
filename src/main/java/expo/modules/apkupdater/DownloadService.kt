/*
 * A foreground service that reads url, md5 and file_size from its start intent and runs
 * ApkDownloader on a new thread. The file is saved as apk/update.apk under the external cache, or
 * under the internal cache when there is none. Results go to the listener stored in the companion
 * object, which is read when each download starts. The service stops itself for that start id when
 * the download ends.
 */
package expo.modules.apkupdater

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import java.io.File
import kotlin.concurrent.thread

/**
 * Foreground service that downloads the APK named in its intent (url, md5, file_size) and reports to
 * the listener the module registered.
 */
class DownloadService : Service() {

    companion object {
        private const val CHANNEL_ID = "apk_updater"
        @Volatile
        private var externalListener: ApkDownloader.DownloadListener? = null

        fun setExternalListener(listener: ApkDownloader.DownloadListener?) {
            externalListener = listener
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This is called first, so even the missing-url path posts the notification before
        // stopping.
        startAsForeground()
        val url = intent?.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            externalListener?.onError("Missing url")
            stopSelf(startId)
            return START_NOT_STICKY
        }
        val md5 = intent.getStringExtra("md5").orEmpty()
        val fileSize = intent.getLongExtra("file_size", 0L)
        val target = File(File(externalCacheDir ?: cacheDir, "apk"), "update.apk")
        thread(name = "apk-download") {
            ApkDownloader(externalListener).download(url, target, md5, fileSize)
            // stopSelf(startId) stops the service only if no later start has arrived, so an
            // overlapping request keeps it running.
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    private fun startAsForeground() {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "App update", NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(this, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(this)
        }
        val notification = builder.setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("Downloading update")
            .build()
        // Every start reuses notification id 1001, so repeated starts update one notification.
        startForeground(1001, notification)
    }
}
