/*
 * Starts ANR monitoring when the launch switch allows it: it sets up the shared crash reporter,
 * then registers with the AnrHandler singleton so each caught ANR is logged and reported. It also
 * subscribes to ANR events from the crash event center. Stopping or releasing unregisters from the
 * AnrHandler.
 */
package com.tencent.qapmsdk.crash;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.tencent.qapmsdk.base.config.ConfigCenter;
import com.tencent.qapmsdk.base.config.SDKConfig;
import com.tencent.qapmsdk.base.listener.IBaseListener;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.crash.anr.AnrHandler;
import com.tencent.qapmsdk.crash.event.CrashEventCenter;
import com.tencent.qapmsdk.crash.event.CrashEventListener;
import com.tencent.qapmsdk.crash.event.CrashEventType;
import com.tencent.qapmsdk.crash.listener.IAnrHandleListener;

/**
 * anr监控
 */
public class AnrMonitor extends AbstractCrashMonitor implements CrashEventListener {
    @Override
    public void start() {
        //如果未开启anr，则不开启监控
        if ((SDKConfig.LAUNCH_SWITCH & ConfigCenter.anrSettings.switchFlag) <= 0L) {
            return;
        }

        if (BaseInfo.application == null) {
            return;
        }

        // Must come before the listener is registered, because the callback uses crashReporter,
        // which this call creates.
        setUpCrashMonitor();


        AnrHandler.getInstance().register(BaseInfo.application.getApplicationContext(), new IAnrHandleListener() {
            @Override
            public void onCrash(String reason, Throwable t, String message) {
                Logger.INSTANCE.exception("QAPM_crash_AnrMonitor", "caught a anr crash.", t);
                // The main thread is reported as the crashed thread, because the ANR is about the
                // main looper being blocked.
                crashReporter.reportCrash(Looper.getMainLooper().getThread(), t, message);
            }
        });
        // Only subscribes, so event callbacks reach this object; stop and release do not remove
        // this subscription.
        CrashEventCenter.getInstance().register(CrashEventType.ANR, this);
    }

    @Override
    public void stop() {
        AnrHandler.getInstance().unregister();
    }

    /**
     * Does the same as stop.
     */
    @Override
    public void release() {
        AnrHandler.getInstance().unregister();
    }

    @Override
    public void clearUp() {

    }

    @Override
    public void setListener(@NonNull IBaseListener listener) {

    }
}
