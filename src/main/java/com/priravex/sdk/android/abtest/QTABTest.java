/*
 * Serves as the public entry point of the A/B testing SDK. startWithConfigOptions checks the
 * context, options and URL, then creates the one shared instance and starts the experiment
 * refresher. Callers then reach that instance through shareInstance and read experiment values in
 * one of three ways: straight from the local cache, from the server through a task posted to the
 * shared background handler, or cache first with a server fallback. A cache hit that has both an
 * experiment id and a group id is recorded as tracked and reported as an A/B event. Server fetches
 * go through requestExperimentWithParams, which clamps the timeout and hands the work to
 * ExperimentFetcher.
 */
package com.priravex.sdk.android.abtest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.priravex.sdk.android.abtest.core.ExperimentCacheManager;
import com.priravex.sdk.android.abtest.core.ExperimentFetcher;
import com.priravex.sdk.android.abtest.core.ExperimentRefreshAlarm;
import com.priravex.sdk.android.abtest.core.ExperimentRefresher;
import com.priravex.sdk.android.abtest.log.AbTestLogger;
import com.priravex.sdk.android.abtest.store.StoreProvider;
import com.priravex.sdk.android.abtest.util.AbTestUtils;
import com.priravex.sdk.android.abtest.util.DeviceIdUtils;
import com.priravex.sdk.android.abtest.util.ThreadHandlers;

import java.util.Map;

public class QTABTest {
    /**
     * Set only by startWithConfigOptions after every check passes; while it is null the SDK counts
     * as not initialized.
     */
    private static QTABTest sInstance;
    public static final String VERSION = "1.0.1";
    private static final String TAG = "QuickTrackABTest";
    private QTABTestConfigOptions mConfigOptions;
    /**
     * Upper bound and default wait for a request, in milliseconds (30 000 ms).
     */
    protected static final int TIMEOUT_REQUEST = 30 * 1000;
    private Context mContext;

    public QTABTest() {
    }

    public Context getContext() {
        return mContext;
    }

    public QTABTestConfigOptions getConfigOptions(){
        return mConfigOptions;
    }

    /**
     * Keeps the application context so no activity is held. The refresh alarm interval is taken
     * from the options and clamped by setInterval. Any exception, such as one from a null context,
     * is logged rather than thrown.
     */
    public QTABTest(Context context, QTABTestConfigOptions configOptions) {
        try {
            mContext = context.getApplicationContext();
            mConfigOptions = configOptions;
            if(configOptions != null){
                ExperimentRefreshAlarm.getInstance().setInterval(configOptions.getTimeInterval());
            }
            StoreProvider.initialize(context);
        } catch (Exception e) {
            AbTestLogger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Never returns null: before initialization it logs and returns a fresh instance that is not
     * stored, whose context and options are null.
     */
    public static QTABTest shareInstance() {
        QTABTest instance = sInstance;
        if (instance == null) {
            Log.i(TAG, "接口调用失败，A/B Testing SDK 未初始化");
            instance = new QTABTest();
        }
        return instance;
    }

    /**
     * Posts the task to the shared task handler so the fetch runs off the caller's thread; if
     * posting throws, the error is only logged and the task does not run.
     */
    private static void addTrackEventTask(Runnable runnable) {
        try {
            ThreadHandlers.getTaskHandler().post(runnable);
            AbTestLogger.logInfo(TAG, "addTrackEventTask");
        } catch (Exception e) {
            AbTestLogger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Queues a non-blocking request (isBlock false) with the given extra parameters; both public
     * server paths pass null parameters here.
     */
    private <T> void fastFetchABTestInner(final String paramName,
                                          final T defaultValue,
                                          final Map<String, Object> paramters,
                                          final int timeoutMillSeconds,
                                          final OnABTestResultCallBack<T> callback) {
        try {
            addTrackEventTask(new Runnable() {
                @Override
                public void run() {
                    requestExperimentWithParams(paramName, defaultValue,
                            paramters,
                            timeoutMillSeconds,
                            callback,
                            false);
                }
            });
            AbTestLogger.logInfo(TAG, "fastFetchABTestInner");
        } catch (Exception e) {
            AbTestLogger.logError(TAG, e.getMessage());
        }
    }

    private <T> void requestExperimentWithParams(String paramName,
                                                 T defaultValue,
                                                 Map<String, Object> params,
                                                 int timeoutMsillSeconds,
                                                 OnABTestResultCallBack<T> callback,
                                                 boolean isBlock) {
        try {
            // Clamps the timeout to 1000–30 000 ms, and non-positive values fall back to 30 000.
            // For example, 0 becomes 30 000, 500 becomes 1000 and 45 000 becomes 30 000.
            int keepTimeoutSeconds = TIMEOUT_REQUEST;
            if (timeoutMsillSeconds <= 0) {
                keepTimeoutSeconds = 30 * 1000;
                AbTestLogger.logInfo(TAG, "timeoutMillSeconds params is not valid: <= 0 and set default value: " + keepTimeoutSeconds);
            } else {
                AbTestLogger.logInfo(TAG, "timeoutMillSeconds minimum value is 1000ms, timeoutMillSeconds maximum value is 30*1000ms");
                keepTimeoutSeconds = Math.min(TIMEOUT_REQUEST, Math.max(1000, timeoutMsillSeconds));
            }

            AbTestLogger.logInfo(TAG, "asyncFetchABTest request param name: " + paramName + ",default value: " + defaultValue + ",timeoutMillSeconds: " + keepTimeoutSeconds);
            // Resolves the device puid on the handler thread and passes it with the request to a
            // new ExperimentFetcher created for each call.
            String puid = DeviceIdUtils.getPuid(mContext);
            ExperimentFetcher<T> experimentFetcher = new ExperimentFetcher<T>();
            experimentFetcher.fetchExperiment(puid, paramName, defaultValue, params, keepTimeoutSeconds, callback, isBlock);
        } catch (Exception e) {
            AbTestLogger.logException(e);
        }
    }

    /**
     * Synchronized so two concurrent callers cannot both create the instance. Only the first call
     * that passes every check takes effect, and a call rejected by a check leaves sInstance null,
     * so a later call can still initialize.
     */
    public synchronized static void startWithConfigOptions(Context context, QTABTestConfigOptions configOptions) {
        if (sInstance != null) {
            AbTestLogger.logInfo(TAG, "A/B Testing SDK 重复初始化！只有第一次初始化有效！");
            return;
        }

        if (context == null) {
            AbTestLogger.logError(TAG, "Context must be not empty!");
            return;
        }
        if (configOptions == null) {
            AbTestLogger.logError(TAG, "ABTestConfigOptions can not be null");
            return;
        }

        String url = configOptions.getUrl();
        // Rejects null, empty and whitespace-only URLs.
        if (TextUtils.isEmpty(url) || url.trim().equals("")) {
            AbTestLogger.logError(TAG, "A/B Testing SDK 初始化失败，请使用正确的 URL");
            return;
        }

        // On an unsupported platform version the call returns silently and leaves the SDK
        // uninitialized.
        boolean sdkVersionSupported = AbTestUtils.isSdkVersionSupported();
        if (sdkVersionSupported == false) {
            return;
        }

        try {
            AbTestLogger.logInfo(TAG, String.format("A/B Testing SDK 初始化成功，试验 URL：%s", configOptions.getUrl()));
            // The instance is stored before the refresher starts, so shareInstance already returns
            // it even if refresher setup throws.
            sInstance = new QTABTest(context.getApplicationContext(), configOptions);

            ExperimentRefresher experimentRefresher = new ExperimentRefresher();
            experimentRefresher.initialize(context.getApplicationContext());
        } catch (Exception e) {
            AbTestLogger.logException(e);
        }
    }

    /**
     * 从服务端异步获取试验结果，通过回调返回。
     */
    public <T> void fetchABTestFromServer(String paramName, int timeoutMillSeconds, T defaultValue, OnABTestResultCallBack<T> callback){
        // Returns at once; the callback gets the result later from the fetcher, after the task
        // queued on the task handler runs.
        fastFetchABTestInner(paramName, defaultValue, null, timeoutMillSeconds, callback);
    }

    /**
     * 从缓存中取试验结果，并立即返回。
     * 缓存中没有结果或出错时返回默认值。
     * @param paramName name
     * @param defaultValue default value
     * @return result
     */
    public <T> QTABResult<T> fetchABTestFromCache(String paramName, T defaultValue) {
        // Fallback that carries the default value with empty ids; it is returned when the cache
        // lookup throws, or when the lookup returns null.
        QTABResult<T> result = new QTABResult<>(defaultValue, "", "");
        QTABResult<T> cachedResult;
        try {
            AbTestLogger.logInfo(TAG, "fetchCacheABTest param name: " + paramName + ",default value: " + defaultValue);
            cachedResult = ExperimentCacheManager.getInstance().getExperimentVariableValue(paramName, defaultValue);

            //上报试验日志
            if(cachedResult != null && !TextUtils.isEmpty(cachedResult.expid) && !TextUtils.isEmpty(cachedResult.gid)){
                // Only results with both ids non-empty count as real experiment hits and are
                // marked tracked and reported; a default-only result is returned without
                // reporting.
                ExperimentCacheManager.getInstance().addTrackedExperiment(cachedResult.expid, cachedResult.gid);
                AbTestUtils.reportAbEvent(cachedResult.expid, cachedResult.gid);
            }
        } catch (Exception e) {
            AbTestLogger.logException(e);
            return result;
        }
        // A non-null cached result is returned even when its ids are empty.
        return cachedResult != null ? cachedResult : result;
    }

    /**
     * 优先从缓存取试验结果，没有结果再去请求服务端。
     *
     * @param paramName 参数名，不能为空
     * @param timeoutMillSeconds 客户端等待时间，单位 ms，最小1000ms，最大30*1000ms
     * @param defaultValue 默认值
     * @param callback 回调
     */
    public <T> void fetchABTestFromCacheThenServer(String paramName, int timeoutMillSeconds, T defaultValue, OnABTestResultCallBack<T> callback) {

        //先从缓存中取试验结果
        QTABResult<T> result = ExperimentCacheManager.getInstance().getExperimentVariableValue(paramName, defaultValue);

        // A result missing either id counts as a cache miss, so the request goes to the server and
        // the callback fires asynchronously.
        if(result == null || TextUtils.isEmpty(result.expid) || TextUtils.isEmpty(result.gid)) {
            //缓存中没有试验结果，从服务端请求
            fastFetchABTestInner(paramName, defaultValue, null, timeoutMillSeconds, callback);
        } else {
            //通过回调函数返回试验结果
            if(callback != null) {
                // On a hit the callback runs synchronously on the caller's thread, before the
                // experiment is tracked and reported.
                callback.onResult(result);
            }
            ExperimentCacheManager.getInstance().addTrackedExperiment(result.expid, result.gid);
            AbTestUtils.reportAbEvent(result.expid, result.gid);
        }
    }
}
