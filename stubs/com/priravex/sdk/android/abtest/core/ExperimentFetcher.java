// Part of the QuickTracking A/B test SDK (priravex copy): posts experiment requests to the configured URL and updates the cache.
package com.priravex.sdk.android.abtest.core;

import android.text.TextUtils;

import com.priravex.sdk.android.abtest.OnABTestResultCallBack;
import com.priravex.sdk.android.abtest.QTABResult;
import com.priravex.sdk.android.abtest.QTABTest;
import com.priravex.sdk.android.abtest.QTABTestConfigOptions;
import com.priravex.sdk.android.abtest.entity.Experiment;
import com.priravex.sdk.android.abtest.entity.ExperimentRequest;
import com.priravex.sdk.android.abtest.log.AbTestLogger;
import com.priravex.sdk.android.abtest.util.AbTestUtils;
import com.priravex.sdk.android.abtest.util.ThreadHandlers;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ExperimentFetcher<T> {
    private static final String TAG = "ExperimentFetcher";

    /** Fetches one variable; the callback runs on the main thread with the value or the default. */
    public void fetchExperiment(String puid, String paramName, final T defaultValue, Map<String, Object> params,
                                int timeoutMillis, final OnABTestResultCallBack<T> callback, boolean isBlock) {
        QTABResult<T> result = new QTABResult<>(defaultValue, "", "");
        String body = post(paramName, params, timeoutMillis);
        if (body != null) {
            Map<String, Experiment> updated = ExperimentCacheManager.getInstance().updateExperimentVariables(body, paramName);
            Experiment experiment = updated.get(paramName);
            if (experiment != null) {
                result = ExperimentCacheManager.getInstance().checkCachedExperiment(experiment, paramName, defaultValue);
                if (!TextUtils.isEmpty(result.expid) && !TextUtils.isEmpty(result.gid)) {
                    ExperimentCacheManager.getInstance().addTrackedExperiment(result.expid, result.gid);
                    AbTestUtils.reportAbEvent(result.expid, result.gid);
                }
            }
        }
        if (callback == null) return;
        final QTABResult<T> finalResult = result;
        if (isBlock) {
            callback.onResult(finalResult);
        } else {
            ThreadHandlers.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(finalResult);
                }
            });
        }
    }

    /** Fetches every experiment and replaces the cache. */
    public void fetchExperiments() {
        fetchExperiments(null, null, null);
    }

    public void fetchExperiments(String paramName, Map<String, Object> params, ResultCallback<Map<String, Experiment>> callback) {
        String body = post(paramName, params, QTABTestTimeout.DEFAULT);
        if (body == null) {
            if (callback != null) callback.onFailure("request failed");
            return;
        }
        Map<String, Experiment> experiments = ExperimentCacheManager.getInstance().replaceExperiments(body);
        if (callback != null) callback.onSuccess(experiments);
    }

    public void requestExperimentsAndUpdateCache() {
        fetchExperiments();
    }

    private String post(String paramName, Map<String, Object> params, int timeoutMillis) {
        QTABTestConfigOptions options = QTABTest.shareInstance().getConfigOptions();
        if (options == null || TextUtils.isEmpty(options.getUrl())) return null;
        ExperimentRequest request = new ExperimentRequest(null, paramName, null);
        JSONObject json = request.buildRequest();
        if (json == null) return null;
        HttpURLConnection connection = null;
        try {
            if (params != null) {
                json.put("params", new JSONObject(params));
            }
            connection = (HttpURLConnection) new URL(options.getUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AbTestLogger.logError(TAG, "response code " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
                JSONObject response = new JSONObject(buffer.toString("UTF-8"));
                JSONObject data = response.optJSONObject("data");
                return data != null ? data.toString() : response.toString();
            }
        } catch (Exception e) {
            AbTestLogger.logException(e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static final class QTABTestTimeout {
        static final int DEFAULT = 30 * 1000;
    }
}
