/*
 * Base for crash-type monitors: it configures a shared crash-options object once per process,
 * builds a CrashReporter and its file sender, and starts a repeating upload of stored crash files.
 * The config, the upload delay and the guard flags are static, so all subclasses share them, while
 * each instance holds its own reporter and sender. Subclasses call setUpCrashMonitor before using
 * crashReporter.
 */
package com.tencent.qapmsdk.crash;

import android.app.Application;
import android.os.Handler;

import com.tencent.qapmsdk.base.config.ConfigCenter;
import com.tencent.qapmsdk.base.config.ConfigTypes;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.base.monitorplugin.QAPMMonitorPlugin;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.thread.ThreadUtils;
import com.tencent.qapmsdk.common.util.CommonUtils;
import com.tencent.qapmsdk.crash.sender.CrashFileSender;
import com.tencent.qapmsdk.crash.config.CrashOptions;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractCrashMonitor extends QAPMMonitorPlugin {
    /**
     * Becomes true once the "apmcrash" check passes and is never reset here, so later calls skip
     * the check.
     */
    static volatile AtomicBoolean crashChecked = new AtomicBoolean(false);

    protected static CrashOptions crashConfig = null;

    /**
     * Delay in milliseconds before the first upload pass; setUpCrashMonitor may replace it with a
     * positive configured value.
     */
    private static long delayMillis = 5000;

    /**
     * Keeps the upload loop to one per process; it is set even when sending is turned off, so a
     * later call will not start it either.
     */
    private static volatile boolean sendingCrashFiles = false;

    private static boolean configured = false;

    protected CrashFileSender crashFileSender;

    protected CrashReporter crashReporter;


    /**
     * Runs on the monitor looper rather than the caller's thread, so uploads stay off the calling
     * thread.
     */
    private void scheduleCrashFileUpload() {
        if (sendingCrashFiles) {
            return;
        }
        sendingCrashFiles = true;

        if (crashConfig.shouldSendCrashFiles()) {
            Logger.INSTANCE.i("QAPM_crash_AbstractCrashMonitor", "now should be send all crash file.");
            final Handler handler = new Handler(ThreadUtils.getMonitorLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    File dir = new File(CrashFileSender.sendDirectory);
                    crashFileSender.send(dir, 20);
                    /*5分钟*/

                    handler.postDelayed(this, 300 * 1000);
                }
            }, delayMillis);
        }
    }

    /**
     * Only the first call builds crashConfig and reads sendDelay; later calls reuse them but still
     * create a new reporter and sender.
     */
    public void setUpCrashMonitor() {
        if (!configured) {
            crashConfig = CrashOptions.getInstance()
                    .setMask(0b11111)
                    .setFlag(false);
            int sendCrashDelay = ((ConfigTypes.CrashConfig) ConfigCenter.crashSettings).sendDelay;
            /*如果配置为负数则不生效*/
            if (sendCrashDelay > 0) {
                // For example, a sendDelay of 10000 gives a 10-second first delay, while 0 or -1
                // keeps 5000.
                delayMillis = sendCrashDelay;
            }
            configured = true;
        }

        // With no application context no reporter is created and crashReporter stays null.
        if (BaseInfo.application != null) {
            if (crashConfig != null) {
                crashReporter = CrashReporter.create(BaseInfo.application, crashConfig);
                crashFileSender = crashReporter.getFileSender();
                scheduleCrashFileUpload();
            }
        }
    }

    public boolean isCrashEnabled() {
        if (!crashChecked.get()) {
            if (CommonUtils.isEnabled("apmcrash")) {
                crashChecked.set(true);
            }
        }
        return crashChecked.get();
    }

}
