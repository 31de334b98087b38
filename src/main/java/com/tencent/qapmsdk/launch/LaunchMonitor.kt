/*
 * Keeps a launch directory under the SDK root path and starts launch recording once per process.
 * The constructor creates the directory when the root path is non-empty. clearUp deletes launch
 * zip archives older than a day, then deletes metric, singleton or launch files in the directory
 * that LaunchFiles rejects. start runs LaunchFiles.start only in the main process and only on its
 * first call there.
 */
package com.tencent.qapmsdk.launch

import android.text.TextUtils
import com.tencent.qapmsdk.base.listener.IBaseListener
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.base.monitorplugin.QAPMMonitorPlugin
import com.tencent.qapmsdk.common.util.AppInfo
import com.tencent.qapmsdk.common.util.FileUtil
import java.io.File

class LaunchMonitor:QAPMMonitorPlugin() {
    private var launchDir = ""

    companion object {
        /**
         * Lives in the companion, so the once-only start holds across every instance of the
         * monitor.
         */
        private var started = false
    }

    init {
        if (!TextUtils.isEmpty(FileUtil.getRootPath())) {
            launchDir = FileUtil.getRootPath()+ File.separator+"launch"
            val dir = File(launchDir)
            if (!dir.exists()) dir.mkdirs()
        }
    }

    override fun clearUp() {
        val date = System.currentTimeMillis()
        val dir = FileUtil.getRootPath() + "/launch"
        for (file in FileUtil.getFiles(dir, "launch_.*(.zip)\$") ?: emptyList()) {
            if (file.exists() && file.isFile) {
                val status = date - file.lastModified()
                // The cutoff is 24 * 60 * 60 * 1000 = 86,400,000 ms, so a zip last modified 25
                // hours ago is deleted and one from 23 hours ago is kept.
                if (status > 24 * 60 * 60 * 1000L) {
                    file.delete()
                }
            }
        }
        val launchRootFile = File(launchDir)
        launchRootFile.listFiles()?.forEach {
            val fileName = it.name
            // The name checks run in this order, so a file whose name holds both metric and launch
            // is judged once, under the metric branch.
            if (fileName.contains("metric") && !LaunchFiles.isValid(it)) {
                it.delete()
            }else if (fileName.contains("singleton") && !LaunchFiles.isValid(it)) {
                it.delete()
            }else if (fileName.contains("launch") && !LaunchFiles.isValid(it)) {
                it.delete()
            }
        }
    }

    override fun start() {
        if (!AppInfo.isMainProcess(BaseInfo.application)) {
            return
        }
        if (!started) {
            started = true
            LaunchFiles.start()
        }
    }

    override fun stop() {

    }

    override fun setListener(listener: IBaseListener) {

    }
}
