/*
 * Builds and uploads native looper reports. install creates the nativeLooper directory under the
 * SDK root and sets the ready flag, and uninstall clears that flag. After install, doLooperReport
 * maps the report type to a plugin id and checks it with PluginController. It then posts work to
 * the report looper that turns stack slices into JSON, zips them into a file in that directory and
 * sends a real-time ReportData pointing at the file. The file is deleted in either report
 * callback.
 */
package com.tencent.qapmsdk.looper.custom

import android.os.Handler
import android.os.SystemClock
import com.tencent.qapmsdk.base.config.PluginCombination
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.base.monitorplugin.PluginController
import com.tencent.qapmsdk.base.reporter.ReportManager
import com.tencent.qapmsdk.base.reporter.data.model.ReportData
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.report.Reporter
import com.tencent.qapmsdk.common.so.SoInfo
import com.tencent.qapmsdk.common.so.version.SoVersionManager
import com.tencent.qapmsdk.common.thread.ThreadManager
import com.tencent.qapmsdk.common.util.AppInfo
import com.tencent.qapmsdk.common.util.FileUtil
import com.tencent.qapmsdk.looper.custom.looper.CustomLooperMeta
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import kotlin.jvm.JvmStatic

object CustomReport {

    private const val TAG = "QAPM_base_CustomReport"
    private var isInit = false
    // native looper记录堆栈的目录
    private var nativeLooperDir = ""
    // 执行上报任务的 Handler
    private var reportHandler: Handler? = null

    /**
     * If the handler cannot be made, reportHandler stays null and every later post is skipped
     * without error.
     */
    init {
        try {
            reportHandler = Handler(ThreadManager.reportLooper())
        }catch (e:Exception) {
            Logger.w(TAG,"init custom report failed, ${e.message}")
        }
    }

    /**
     * Returns at once unless install has run since the last uninstall. The stacks list is read
     * later on the report thread, not at call time.
     */
    @JvmStatic
    fun doLooperReport(stacks: ArrayList<CustomLooperMeta>?, stage:String, arch: String, duration: Long, firstCustomField:String, secondCustomField:String, type: LooperEnum) {

        if (!isInit) {
            Logger.w(TAG, "custom looper is not init")
            return
        }
        try {
            var pluginId = 0
            // Default, and any type without a plugin, maps to id 0, which the check below always
            // drops.
            when(type) {
                LooperEnum.DeadLock -> {
                    pluginId =  PluginCombination.deadLockPlugin.pluginId
                }
                LooperEnum.WatchDog -> {
                   pluginId =  PluginCombination.watchDogPlugin.pluginId
                }

                LooperEnum.HighCpu -> {
                    pluginId =  PluginCombination.highCpuPlugin.pluginId
                }
                else -> {
                    pluginId = 0
                }
            }

            if (!PluginController.canCollect(pluginId) || pluginId == 0) {
                Logger.w(TAG, "looper report is full， don't upload!")
                return
            }

            // The nested handle function lets each step bail out with a plain return and leave the
            // runnable.
            reportHandler?.post(object:Runnable{
                override fun run() {
                    fun handle() {
                        val array = stacks?.let {
                            val arr = JSONArray()
                            for (item in it) {
                                try {
                                    val singleStack = JSONObject()
                                    val threads = JSONArray()
                                    // An item with no timeSlice adds nothing to the array, and a
                                    // JSONException skips only the current item.
                                    item.timeSlice?.let {
                                        for (t in it) {
                                            val threadItem = JSONObject()
                                            val frame = JSONObject()
                                            val cpuCost = JSONArray()
                                            t.stacks?.let {
                                                for (c in it) {
                                                    // A frame with at least two space-separated tokens
                                                    // has its second token passed through
                                                    // SoInfo.fromName and SoVersionManager, and the
                                                    // result is appended after a space. Shorter frames
                                                    // are copied unchanged.
                                                    val callStack = c.split(" ")
                                                    if (callStack.size >= 2) {
                                                        val soName = SoInfo.fromName(callStack[1])
                                                        val soVersionMap = SoVersionManager.getInstance().getVersion(soName)
                                                        val realCall = "${c} ${soVersionMap}"
                                                        cpuCost.put(realCall)
                                                    } else {
                                                        cpuCost.put(c)
                                                    }
                                                }
                                            }
                                            frame.put("calls",cpuCost)
                                            threadItem.put("id", t.id.toString())
                                            threadItem.put("name", t.name)
                                            threadItem.put("cpu_usage", t.cpuUsage)
                                            threadItem.put("frame", frame)
                                            threads.put(threadItem)
                                        }
                                        singleStack.put("threads", threads)
                                        singleStack.put("duration", item.duration)
                                        arr.put(singleStack)
                                    }
                                }catch (e: JSONException) {
                                    Logger.w(TAG,"looper data may be error, ${e.message}")
                                }
                            }

                            // A null stacks list stops the report here, before any file is
                            // written.
                            return@let arr
                        } ?: return
                        var reportFile:String
                        try {
                            val contentObj = JSONObject()
                            contentObj.put("cost_time", duration)
                            contentObj.put("stage", stage)
                            contentObj.put("lag_type", type.value)
                            contentObj.put("process_name", AppInfo.getProcessName(BaseInfo.application))
                            val callstack = JSONObject()
                            callstack.put("time_slices", array)
                            contentObj.put(
                                "stack",
                                callstack
                            )

                            val map = hashMapOf<String, String?>()
                            val content = contentObj.toString()
                            map["analyze_native_looper.json"] = content
                            // The file name comes from the uptime clock, inside the directory set
                            // up by install.
                            reportFile = "$nativeLooperDir/looper_${SystemClock.uptimeMillis()}.zip"
                            // If zipping fails, any partial file is removed and nothing is
                            // reported.
                            if (!FileUtil.zipFiles(null, reportFile, false, map)) {
                                File(reportFile).delete()
                                return
                            }
                        }catch (e: java.lang.Exception) {
                            Logger.w(TAG,"looper data may be error, ${e.message}")
                            return
                        }

                        val contentJson = JSONObject()
                        try {
                            contentJson.put("meta", JSONObject().put("plugin", pluginId))
                            contentJson.put("data", JSONArray().put(JSONObject().put("file_key", reportFile)))
                            // The report carries only the plugin id and the zip path as file_key,
                            // not the JSON itself.
                            val reportData =
                                ReportData(0, "Native Looper single",true,
                                    1L, 1L, contentJson, true, true, BaseInfo.userMeta.appId)
                            reportData.setRealTime(true)

                            // The zip is deleted in both callbacks, so it lasts only until the
                            // report attempt ends.
                            ReportManager.report(reportData, object :Reporter.Callback{
                                override fun onFailure(errorCode: Int, errorMsg: String?,dbId: Int) {
                                    File(reportFile).delete()
                                }

                                override fun onSuccess(successCode: Int, dbId: Int) {
                                    File(reportFile).delete()
                                }
                            }, false)
                        }catch (e: java.lang.Exception) {
                            Logger.w(TAG,"looper data may be error, ${e.message}")
                            return
                        }

                    }

                    handle()
                }
            })

        } catch (e: Exception) {
            Logger.w(TAG, "may be custom looper data is dirty, $e")
        }
    }

    /**
     * The directory is created only while not yet initialised. uninstall leaves nativeLooperDir as
     * it is, so a later install reuses the path after running mkdirs again.
     */
    fun install() {
        if (!isInit) {
            val dir = File(FileUtil.getRootPath() + "/nativeLooper")
            dir.mkdirs()
            nativeLooperDir = dir.absolutePath
        }
        isInit = true
    }

    fun uninstall() {
        isInit = false
    }
}
