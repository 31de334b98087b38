/*
 * Activity screen built on CommBindTitleActivity with ActivityAzBinding. Its lifecycle and key
 * callbacks wrap the super calls with QAPM tracing and reporting, and all screen behaviour comes
 * from the base class.
 */
package com.ixvatia.wanyu.az

import android.os.Bundle
import android.view.KeyEvent
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.ixvatia.common.R
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.wanyu.databinding.ActivityAzBinding

@QAPMInstrumented
class AZActivity : CommBindTitleActivity<ActivityAzBinding>() {
    /**
     * Uses the transparent colour resource from the common module for the status bar.
     */
    override fun getStatusBarColor() = R.color.transparent

    /**
     * No title bar setup is done here.
     */
    override fun onTitleBarInitialized() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the base-class setup falls inside the measured
        // span, and the end marker comes after it.
        QAPMTraceEngine.startTracing(AZActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode,AZActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(AZActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(AZActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Start and stop are reported to the application state monitor by class name before the
        // super call.
        QAPMApplicationStateMonitor.getInstance().activityStarted(AZActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(
            AZActivity::class.java.name
        )
        super.onStop()
    }

}
