/*
 * Bridges JavaScript calls to a background APK download service, the Android package installer and
 * the app's own version code, and turns download callbacks back into JavaScript events.
 * downloadApk registers this module as the service's static external listener before starting the
 * service with the URL, MD5 and size as intent extras. The listener callbacks post to the main
 * looper before emitting events. OnDestroy clears the shared listener registration.
 */
package expo.modules.apkupdater

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.io.File

class ApkUpdaterModule : Module(), ApkDownloader.DownloadListener {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Negative progress values such as -1 are raised to 0, and the Long byte counts are sent as
     * Double.
     */
    override fun onProgress(downloadedBytes: Long, totalBytes: Long, progress: Int) {
        mainHandler.post {
            try {
                sendEvent("onDownloadProgress", mapOf(
                    "progress" to progress.coerceAtLeast(0),
                    "downloadedBytes" to downloadedBytes.toDouble(),
                    "totalBytes" to totalBytes.toDouble()
                ))
            } catch (e: Exception) {
                // Exceptions are only printed so that a failing sendEvent cannot escape the posted
                // runnable and crash the main thread.
                e.printStackTrace()
            }
        }
    }

    override fun onComplete(filePath: String) {
        mainHandler.post {
            try {
                sendEvent("onDownloadComplete", mapOf("filePath" to filePath))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onError(error: String) {
        mainHandler.post {
            try {
                sendEvent("onDownloadError", mapOf("error" to error))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun definition() = ModuleDefinition {
        Name("ApkUpdaterModule")

        Events(
            "onDownloadProgress",
            "onDownloadComplete",
            "onDownloadError"
        )

        AsyncFunction("downloadApk") { url: String, md5: String, fileSize: Double ->
            val context = appContext.reactContext ?: throw Exception("React context is null")
            // The listener is registered before the service starts, so the service's first
            // callbacks already have a target.
            DownloadService.setExternalListener(this@ApkUpdaterModule)
            val intent = Intent(context, DownloadService::class.java).apply {
                putExtra("url", url)
                putExtra("md5", md5)
                // Converting to Long truncates any fraction, so 1048576.9 becomes 1048576.
                putExtra("file_size", fileSize.toLong())
            }
            // From API 26 (O) onward, a service started from the background must be started as a
            // foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
            Unit
        }

        AsyncFunction("installApk") { filePath: String ->
            val context = appContext.reactContext ?: throw Exception("React context is null")
            val file = File(filePath)
            if (!file.exists()) throw Exception("APK file not found: $filePath")
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws.
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.apkupdater.provider",
                file
            )
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // Assigning flags replaces all existing flags, so the read grant has to be added
                // afterwards.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(intent)
        }

        AsyncFunction("getVersionCode") {
            val context = appContext.reactContext ?: throw Exception("React context is null")
            val pkgInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // toInt keeps only the low 32 bits of the long version code.
                pkgInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                pkgInfo.versionCode
            }
        }

        OnDestroy {
            DownloadService.setExternalListener(null)
        }
    }
}
