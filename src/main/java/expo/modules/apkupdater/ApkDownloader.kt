/*
 * Streams an HTTP download into a file while hashing it with MD5. If a given size or MD5 does not
 * match, the file is deleted and the download is rejected. The optional DownloadListener gets
 * progress each time the percentage changes, then onComplete or onError. download returns whether
 * it succeeded.
 */
package expo.modules.apkupdater

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/**
 * Downloads an APK to a file, reporting progress, and checks its size and MD5 when they are given.
 */
class ApkDownloader(private val listener: DownloadListener?) {

    interface DownloadListener {
        fun onProgress(downloadedBytes: Long, totalBytes: Long, progress: Int)
        fun onComplete(filePath: String)
        fun onError(error: String)
    }

    fun download(url: String, target: File, md5: String, fileSize: Long): Boolean {
        try {
            target.parentFile?.mkdirs()
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            if (connection.responseCode !in 200..299) {
                listener?.onError("HTTP ${connection.responseCode}")
                return false
            }
            // Content-Length is used when it is positive. When the server sends none (-1) or zero,
            // the caller's fileSize is used for percentages instead.
            val total = connection.contentLengthLong.takeIf { it > 0 } ?: fileSize
            val digest = MessageDigest.getInstance("MD5")
            var downloaded = 0L
            var lastProgress = -1
            connection.inputStream.use { input ->
                FileOutputStream(target).use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        digest.update(buffer, 0, read)
                        downloaded += read
                        // For example, 5,000,000 of 20,000,000 bytes gives 25. With no known
                        // total, progress stays -1, so it is reported only once.
                        val progress = if (total > 0) (downloaded * 100 / total).toInt() else -1
                        if (progress != lastProgress) {
                            lastProgress = progress
                            listener?.onProgress(downloaded, total, progress)
                        }
                    }
                }
            }
            // A fileSize of 0 or less skips the size check, and an empty md5 skips the hash check
            // below.
            if (fileSize > 0 && downloaded != fileSize) {
                target.delete()
                listener?.onError("Size mismatch: $downloaded != $fileSize")
                return false
            }
            // Each digest byte becomes two lowercase hex digits, and the result is compared to md5
            // ignoring case.
            val actual = digest.digest().joinToString("") { "%02x".format(it) }
            if (md5.isNotEmpty() && !actual.equals(md5, ignoreCase = true)) {
                target.delete()
                listener?.onError("MD5 mismatch")
                return false
            }
            listener?.onComplete(target.absolutePath)
            return true
        } catch (e: Exception) {
            listener?.onError(e.message ?: e.javaClass.simpleName)
            return false
        }
    }
}
