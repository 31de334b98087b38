/*
 * Static entry point for the player SDK that holds no instances. It loads the native library when
 * the class is first used. init then keeps the application context, passes the license URL and key
 * from the config to SdkInitializer, and sets the global log switch. Super-resolution resources
 * are handed straight to SuperResolutionManager.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.content.Context;

import com.tencent.qcloud.tuiplayer.core.feature.superresolution.SuperResolutionManager;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

/**
 * <h>Title</h>
 * <p>
 * 提供SDK初始化能力、基础能力
 */
public class TUIPlayerCore {
    public static final String TAG = "TUIPlayerCore";

    private static Context appContext;

    private TUIPlayerCore() {
    }

    /**
     * 初始化播放器
     *
     * @param context 上下文
     * @param config  配置
     */
    public static void init(Context context, TUIPlayerConfig config) {
        // Stores the application context rather than the caller's, so a short-lived context such
        // as an activity is not kept by this static field.
        appContext = context.getApplicationContext();
        // A null config throws NullPointerException here, after appContext has already been set.
        SdkInitializer.init(appContext, config.licenseUrl, config.licenseKey);

        TUIPlayerLog.sEnableLog = config.enableLog;
    }

    public static void setSuperResolutionResource(Context context, String sdResourceDir) {
        SuperResolutionManager.setResource(context, sdResourceDir);
    }

    /**
     * 上下文
     *
     * @return {@link Context}
     */
    public static Context getContext() {
        // Null until init has run.
        return appContext;
    }

    /**
     * 获取SDK版本号
     *
     * @return {@link String} 版本号
     */
    public static String getSDKVersionStr() {
        return "2.0.1";
    }

    static {
        // Runs once, on first use of the class, before the body of any static method here.
        System.loadLibrary("tctuiplcore");
    }
}
