/*
 * Tracks one named bundle across two install slots, primary and secondary, whose paths come from
 * BundleCacheManager. install empties the slot that is not active, unzips a download into it and
 * then writes version.json with a complete flag. checkComplete reads that flag back. needUpdate
 * compares the remote version with the versions in both slots and in bundlePath.
 */
package com.ixvatia.reactnative.core.entities

import com.google.gson.Gson
import com.ixvatia.reactnative.core.BundleCacheManager
import com.ixvatia.reactnative.core.bridge.YSRNUtils
import common.Logger
import java.io.File
import org.json.JSONObject

open class YSRNBundleInfo(
    val name: String,
    val bundlePath: String?,
    val version: String = "",
    val supportUrls: List<String> = emptyList(),
    val isBusy: Boolean = false,
    val usageInfos: List<UseageBundleDetail> = emptyList()
) {
    private val cachePath: String
        get() = BundleCacheManager.getContext().cacheDir.absolutePath

    /**
     * Any read failure becomes null, so callers treat the file as unreadable rather than throwing.
     */
    private fun readTextOrNull(file: File): String? = try {
        file.readText()
    } catch (_: Exception) {
        null
    }

    // 当前激活目录
    fun activePath(): String? = BundleCacheManager.getActivePath(name)

    /**
     * Returns true only when path/version.json parses as JSON with "complete" set to true. A
     * missing file, a read error, bad JSON or an absent flag all give false.
     */
    fun checkComplete(path: String): Boolean {
        val versionFile = File(path, "version.json")
        if (!versionFile.exists()) return false
        val text = readTextOrNull(versionFile) ?: return false
        return try {
            val json = JSONObject(text)
            json.optBoolean("complete", false)
        } catch (_: Exception) {
            false
        }
    }

    // Version of the suggested bundle
    fun getBundleVersion(): String {
        val (bundleVersion,activeDir) = BundleCacheManager.getSuggestedBundle()
        Logger.log("bundlePath = $activeDir")
        Logger.log("bundleVersion = $bundleVersion")
        return bundleVersion
    }

    /**
     * For example, if the active path equals the primary path, the secondary path is returned. Any
     * other value, including null, returns the primary path, so a first install lands in primary.
     */
    fun getFreePath(): String {
        val activePath = activePath()
        // 可写目录取两个槽位中未激活的那个
        val freePath = if (activePath == BundleCacheManager.getPrimaryPath(name)) {
            BundleCacheManager.getSecondaryPath(name)
        } else {
            BundleCacheManager.getPrimaryPath(name)
        }
        Logger.log("use freePath = $freePath")
        return freePath
    }

    // Path of the suggested bundle
    fun suggestPath(): String {
        val (suggestVersion,suggestPath) = BundleCacheManager.getSuggestedBundle()
        Logger.log("suggestVersion = $suggestVersion , suggestPath = $suggestPath")
        return suggestPath
    }

    /**
     * The free slot is resolved again through getFreePath at each step, so the active path must
     * not change before completion runs. Completion gets (false, null) when unzip fails and
     * (false, exception) when the write fails.
     */
    fun install(downloadPath: String, completion: (Boolean, Throwable?) -> Unit) {
        val freeDir = File(getFreePath())
        Logger.log("freeDir = $freeDir")
        // Deleting first also removes any old version.json, so a failed unzip leaves the slot
        // without a complete marker.
        if (freeDir.exists()) {
            freeDir.deleteRecursively()
            Logger.log("install clear freePath[$name]: ${getFreePath()}")
        }
        Logger.log("install clear freePath[$name]: ${getFreePath()}")
        Logger.log("install begin upzip[$name]: $downloadPath to ${getFreePath()}")
        val success = YSRNUtils.unzipFile(downloadPath, getFreePath())
        Logger.log("install end upzip[$name]: $success")
        if (!success) {
            Logger.log("install failed upzip[$name]: $success")
            completion(false, null)
            return
        }

        // 写入版本与完成标记
        val versionFile = File(getFreePath(), "version.json")
        val versionInfo = BundleCacheManager.getRemoteBundleDetail(name)
        val versionMap = hashMapOf<String, Any>(
            "complete" to true,
            "version" to (versionInfo?.version ?: ""),
            "mini_version" to (versionInfo?.miniVersion ?: "")
        )
        Logger.log("install begin write file[$name]: $versionMap")
        try {
            val jsonString  = Gson().toJson(versionMap)
            Logger.log("install end write file[$name]: $jsonString")
            versionFile.writeText(jsonString)
            Logger.log("install write file success[$name]: $versionFile")
            Logger.log("install complete")
            completion(true, null)
        } catch (e: Exception) {
            Logger.log("install failed write file[$name]: $e")
            completion(false, e)
        }
    }

    fun needUpdate(remoteBundleDetail: RemoteBundleDetail?): Boolean {
        // 如果不传 remoteBundleDetail，则不需要更新
        if (null == remoteBundleDetail) {
            return false
        }
        // A cached remote detail for this name takes precedence; the argument only serves as a
        // fallback.
        val bundleInfo = BundleCacheManager.getRemoteBundleDetail(name) ?: remoteBundleDetail
        // 如果本地 bundleInfo 的版本号为空，则不更新
        if (bundleInfo.version.isEmpty()) {
            return false
        }
        // 如果当前框架版本低于 bundleInfo.miniVersion，则不更新
        if (bundleInfo.miniVersion.isNotEmpty() && YSRNUtils.compareVersions(BundleCacheManager.getFrameworkVersion(), bundleInfo.miniVersion) == -1) {
            return false
        }

        // Example: remote version 2.0 with primary holding a complete 2.0 makes compareVersions
        // return something other than -1, so no update is needed. Slots without the marker count
        // as empty.
        val freePath = BundleCacheManager.getPrimaryPath(name)
        val freePathIsComplete = checkComplete(freePath)
        val freePathVersion = if (freePathIsComplete) getVersion(freePath) else ""
        val preparedPath = BundleCacheManager.getSecondaryPath(name)
        val preparedPathIsComplete = checkComplete(preparedPath)
        val preparedPathVersion = if (preparedPathIsComplete) getVersion(preparedPath) else ""
        // bundlePath is checked by existence only, not by the complete marker, and a null
        // bundlePath becomes an empty path.
        val activePath = bundlePath ?: ""
        val activePathVersion = if (File(activePath).exists()) getVersion(activePath) else ""
        // 如果 freePathVersion >= bundleInfo.version，最新版本已经下载安装，无需更新
        if (freePathVersion.isNotEmpty() && YSRNUtils.compareVersions(freePathVersion, bundleInfo.version) != -1) {
            return false
        }
        // 如果 preparedPathVersion >= bundleInfo.version，最新版本已经下载安装，无需更新
        if (preparedPathVersion.isNotEmpty() && YSRNUtils.compareVersions(preparedPathVersion, bundleInfo.version) != -1) {
            return false
        }
        // 如果 activePathVersion >= bundleInfo.version，最新版本已经下载安装，无需更新
        if (activePathVersion.isNotEmpty() && YSRNUtils.compareVersions(activePathVersion, bundleInfo.version) != -1) {
            return false
        }
        // Reached only when every slot version is empty or older than the remote version.
        return true
    }

    fun getVersion(path: String): String {
        Logger.log("path = $path , name = $name", tag = "DOWNLOAD_TAG")
        // The version is read from name.bundle inside the given directory. A null result becomes
        // an empty string, which needUpdate treats as having no version.
        val filePathBundle = "$path/$name.bundle"
        Logger.log("bundlePath = $filePathBundle applicationInfo.dataDir", tag="DOWNLOAD_TAG")
        return BundleCacheManager.readBundleVersion(filePathBundle) ?: ""
    }
}
