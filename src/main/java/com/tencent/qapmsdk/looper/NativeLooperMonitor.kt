/*
 * Turns the custom native looper reporter on and off. start installs CustomReport only when the
 * launch switch and the high CPU plugin mode share a set bit, and stop uninstalls it.
 */
package com.tencent.qapmsdk.looper

import com.tencent.qapmsdk.base.config.PluginCombination
import com.tencent.qapmsdk.base.config.SDKConfig
import com.tencent.qapmsdk.base.listener.IBaseListener
import com.tencent.qapmsdk.base.monitorplugin.QAPMMonitorPlugin
import com.tencent.qapmsdk.looper.custom.CustomReport

class NativeLooperMonitor internal constructor():QAPMMonitorPlugin() {

    /**
     * 启动函数, 启动插件功能
     */
    override fun start() {
        if ((SDKConfig.LAUNCH_SWITCH and PluginCombination.highCpuPlugin.mode) <= 0L) return
        CustomReport.install()
    }

    /**
     * 停止插件，停止所有插件检测以及资源
     */
    override fun stop() {
       CustomReport.uninstall()
    }

    override fun clearUp() {
    }

    override fun setListener(listener: IBaseListener) {
        //do nothing
    }


}
