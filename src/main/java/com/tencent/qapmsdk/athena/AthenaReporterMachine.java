/*
 * Keeps one lazily created reporter that, on its first start call, copies the breadcrumb plugin
 * settings into BreadCrumbConfig and then initializes, configures and starts the EventManager.
 * applyConfig must run before the setConfig calls because those calls read the static fields it
 * writes. Encryption stays on only when private mode is off and the plugin also enables it. Any
 * error during startup is caught and logged.
 */
package com.tencent.qapmsdk.athena;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.tencent.qapmsdk.athena.eventcon.core.EventManager;
import com.tencent.qapmsdk.athena.eventcon.core.IdProvider;
import com.tencent.qapmsdk.athena.eventcon.core.ReporterOptions;
import com.tencent.qapmsdk.athena.eventcon.enums.ConfigKey;
import com.tencent.qapmsdk.base.config.SDKConfig;
import com.tencent.qapmsdk.base.config.PluginConfigs;
import com.tencent.qapmsdk.base.config.PluginRegistry;
import com.tencent.qapmsdk.base.config.UploadFormat;
import com.tencent.qapmsdk.common.logger.Logger;

@Keep
public class AthenaReporterMachine {

    private static final String TAG = "QAPM_athena_AthenaReporterMachine";

    private static volatile AthenaReporterMachine reporterMachine;

    /**
     * Set to true before any of the startup work, so a later call returns at once even if the
     * first attempt threw.
     */
    private boolean isStart;

    /**
     * Starts as the negation of SDKConfig.IS_PRIVATE_MODE; applyConfig can only clear it, never
     * set it back to true.
     */
    private boolean canEncrypt;

    private AthenaReporterMachine() {
        this.isStart = false;
        this.canEncrypt = !SDKConfig.IS_PRIVATE_MODE;
    }

    /**
     * 初始化配置
     */
    private void applyConfig() {
        // The cast throws ClassCastException if the registry holds another plugin type; the catch
        // in start then logs it.
        PluginConfigs.BreadCrumbPlugin reporterConfig = (PluginConfigs.BreadCrumbPlugin) PluginRegistry.breadCrumb;
        if (reporterConfig.uploadFormat == UploadFormat.JSON) {
            BreadCrumbConfig.UPLOAD_MODE = 2;
        } else {
            BreadCrumbConfig.UPLOAD_MODE = 1;
        }

        // Integer division turns milliseconds into whole minutes, e.g. 90000 ms gives 1 and 30000
        // ms gives 0, which the check below raises to 1.
        BreadCrumbConfig.UPLOAD_MIN_INTERVAL = reporterConfig.uploadIntervalMs / (1000 * 60);
        if (BreadCrumbConfig.UPLOAD_MIN_INTERVAL < 1) {
            BreadCrumbConfig.UPLOAD_MIN_INTERVAL = 1;
        }

        // With &= either private mode or a disabled plugin flag leaves encryption off.
        this.canEncrypt &= reporterConfig.encryptEnabled;
    }

    /**
     * Double-checked locking; the volatile field makes a fully constructed instance visible to
     * threads that skip the lock.
     */
    public static AthenaReporterMachine getInstance() {
        if (reporterMachine == null) {
            synchronized (AthenaReporterMachine.class) {
                if (reporterMachine == null) {
                    reporterMachine = new AthenaReporterMachine();
                }
            }
        }
        return reporterMachine;
    }

    public void start() {
        if (isStart) {
            return;
        }

        isStart = true;

        try {
            applyConfig();

            //初始化发送逻辑
            EventManager.getInstance().init(new IdProvider() {
                @Override
                public String getId() {
                    return null;
                }
            }, new ReporterOptions() {

                @Override
                public boolean canEncrypt() {
                    // Reads the field when called, so it returns the value left by applyConfig.
                    return canEncrypt;
                }

                @Override
                public int getLevel() {
                    return 0;
                }

                @Override
                public boolean isDebug() {
                    return false;
                }

                @Override
                public boolean useNewProtocol() {
                    return true;
                }

                @Override
                public String getServerUrl() {
                    return null;
                }

                @Override
                public boolean isTestEnv() {
                    return false;
                }
            });
            EventManager.getInstance().setConfig(ConfigKey.UPLOAD_STRATEGY, BreadCrumbConfig.UPLOAD_MODE);
            // The realtime period gets the interval times 60, e.g. 2 minutes gives 120, while the
            // cron period below gets the raw minute count 2.
            EventManager.getInstance().setConfig(ConfigKey.UPLOAD_REALTIME_PERIOD, BreadCrumbConfig.UPLOAD_MIN_INTERVAL * 60);
            EventManager.getInstance().setConfig(ConfigKey.UPLOAD_CRON_PERIOD, BreadCrumbConfig.UPLOAD_MIN_INTERVAL);

            // A channel is passed only when non-empty, so a null or empty channel leaves the
            // EventManager value unset.
            if (!TextUtils.isEmpty(BreadCrumbConfig.INSTALL_CHANNEL)) {
                EventManager.getInstance().setConfig(ConfigKey.APP_CHANNEL_INSTALL,
                        BreadCrumbConfig.INSTALL_CHANNEL);
            }
            if (!TextUtils.isEmpty(BreadCrumbConfig.OPEN_CHANNEL)) {
                EventManager.getInstance().setConfig(ConfigKey.APP_CHANNEL_OPEN,
                        BreadCrumbConfig.OPEN_CHANNEL);
            }


            if (!TextUtils.isEmpty(BreadCrumbConfig.INSTALL_CHANNEL)) {
                EventManager.getInstance().setConfig(ConfigKey.APP_CHANNEL_INSTALL,
                        BreadCrumbConfig.INSTALL_CHANNEL);
            }
            if (!TextUtils.isEmpty(BreadCrumbConfig.OPEN_CHANNEL)) {
                EventManager.getInstance().setConfig(ConfigKey.APP_CHANNEL_OPEN,
                        BreadCrumbConfig.OPEN_CHANNEL);
            }
            // Called only after every setConfig above, so the manager starts with the applied
            // values.
            EventManager.getInstance().start();
        } catch (Throwable t) {
            // Only the message of the throwable is logged.
            Logger.INSTANCE.w(TAG, "start athena reporter failed, ", t.getMessage());
        }
    }

}
