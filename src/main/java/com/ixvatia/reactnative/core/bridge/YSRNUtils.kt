/*
 * Exposes a React Native module with two synchronous version getters backed by BundleCacheManager.
 * Its companion adds helpers for native callers: a numeric comparison of dotted versions and a zip
 * extractor that writes entries only under a destination directory.
 */
package com.ixvatia.reactnative.core.bridge

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.ixvatia.reactnative.core.BundleCacheManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = "YSRNUtils")
class YSRNUtils(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val NAME = "YSRNUtils"

        /**
         * Compares the versions segment by segment as Long values and pads the shorter one with
         * zeros, so 1.2 equals 1.2.0 and 1.10 is greater than 1.9. The result is negative, zero or
         * positive. A non-numeric segment, as in 1.0-beta, throws NumberFormatException.
         */
        fun compareVersions(version1: String, version2: String): Int {
            val parts1 = version1.split(".")
            val parts2 = version2.split(".")
            val maxLength = maxOf(parts1.size, parts2.size)
            for (i in 0 until maxLength) {
                val num1 = parts1.getOrElse(i) { "0" }.toLong()
                val num2 = parts2.getOrElse(i) { "0" }.toLong()
                if (num1 != num2) {
                    return num1.compareTo(num2)
                }
            }
            return 0
        }

        /**
         * Returns true once every entry has been handled and false on an IOException, while other
         * exceptions propagate. Existing files are overwritten, and parent directories are created
         * on demand, so a file entry listed before its directory still extracts.
         */
        fun unzipFile(zipFilePath: String, destinationPath: String): Boolean {
            try {
                val destinationDir = File(destinationPath)
                if (!destinationDir.exists()) {
                    destinationDir.mkdirs()
                }
                ZipFile(File(zipFilePath)).use { zip ->
                    zip.entries().asSequence().forEach { entry ->
                        val newFile = File(destinationDir, entry.name)
                        // Skip entries that would land outside the destination directory
                        if (!newFile.canonicalPath.startsWith(destinationDir.canonicalPath + File.separator)) {
                            // The appended separator keeps a sibling path such as /out-evil from
                            // passing as a child of /out. A skipped entry does not make the result
                            // false.
                            return@forEach
                        }
                        if (entry.isDirectory) {
                            newFile.mkdirs()
                        } else {
                            newFile.parentFile?.mkdirs()
                            zip.getInputStream(entry).use { input ->
                                FileOutputStream(newFile).use { output ->
                                    input.copyTo(output)
                                }
                            }
                        }
                    }
                }
                return true
            } catch (e: IOException) {
                e.printStackTrace()
                println("Failed to unzip file: $zipFilePath, error: ${e.localizedMessage}")
                return false
            }
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun appVersion(): String {
        return BundleCacheManager.getAppVersion(reactContext)
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun sdkVersion(): String {
        return BundleCacheManager.getSdkVersion(reactContext)
    }

    override fun getName(): String {
        return NAME
    }
}
