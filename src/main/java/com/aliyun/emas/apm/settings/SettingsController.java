/*
 * Holds the SDK's current sampling settings and refreshes them through a signed HTTP request. The
 * constructor first restores a cached copy, then starts a thread that fetches, parses, publishes
 * and caches new settings, falling back to a crash-only default if nothing was loaded. Readers
 * take the latest value from settingsRef or wait on the task in settingsTaskRef. Returning to the
 * foreground after thirty minutes or more in the background triggers another fetch.
 */
package com.aliyun.emas.apm.settings;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.aliyun.emas.apm.ApmOptions;
import com.aliyun.emas.apm.SettingsStore;
import com.aliyun.emas.apm.util.CommonUtils;
import com.aliyun.emas.apm.util.HmacUtils;
import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import com.aliyun.emas.apm.settings.SettingsTaskHolder;

public class SettingsController implements SettingProvider, BackgroundDetector.BackgroundStateChangeListener {

    /**
     * 1000 * 60 * 30 = 1,800,000 milliseconds.
     */
    private static final long THIRTY_MINUTES = 1000 * 60 * 30;
    public final AtomicReference<Settings> settingsRef;
    public final AtomicReference<SettingsTaskHolder> settingsTaskRef;
    public final SettingsStore settingsCache;
    public final String appId;
    public final String appSecret;
    public final Settings defaultSettings;
    /**
     * Zero means no background event has been seen yet, so a foreground event alone never triggers
     * a refresh.
     */
    public long lastBackgroundTimeMillis = 0;

    public ApmOptions options;

    public SettingsController(@NonNull Context context, @NonNull String appKey, @NonNull String appSecret, @NonNull ApmOptions options) {
        settingsRef = new AtomicReference<>();
        settingsTaskRef = new AtomicReference<SettingsTaskHolder>(new SettingsTaskHolder());
        this.appId = appKey;
        this.appSecret = appSecret;
        this.options = options;
        settingsCache = new SettingsStore(context);
        restoreCachedSettings();
        List<Settings.FeatureSetting> settings = new ArrayList<>();
        settings.add(new Settings.FeatureSetting(true, "crash"));
        defaultSettings = new Settings(settings);
        BackgroundDetector.getInstance().addListener(this);
        // Must follow the assignment of defaultSettings, because the fetch thread may fall back to
        // it.
        refreshSettingsAsync();
    }

    @Override
    @NonNull
    public Task<Settings> getSettingsAsync() {
        return settingsTaskRef.get().getTask();
    }

    @Override
    @NonNull
    public Settings getSettingsSync() {
        // Can be null until the cache, a fetch or the default has supplied settings.
        return settingsRef.get();
    }

    @Override
    public void onBackgroundStateChanged(boolean isInBackground) {
        // Going to the background records the time; coming back refreshes only if a time was
        // recorded and at least 1,800,000 ms of elapsedRealtime have passed since then.
        if (isInBackground) {
            lastBackgroundTimeMillis = SystemClock.elapsedRealtime();
        } else if (lastBackgroundTimeMillis != 0 && SystemClock.elapsedRealtime() - lastBackgroundTimeMillis >= THIRTY_MINUTES) {
            refreshSettingsAsync();
        }
    }

    public final String buildSettingsUrl(String appId, String appSecret) {
        ApmOptions options = this.options;
        // Options that are present but not online select the pre-release endpoint; null options
        // use the production one.
        String url = options != null && !options.isOnline() ?
                "https://pre-setting-emas.aliyuncs.com/api/v1/sample" :
                "https://setting-emas.aliyuncs.com/api/v1/sample";
        // The HMAC is computed over exactly this query text, keyed with appSecret, and appended as
        // the sign parameter.
        String base = "appId=" + appId + "@android&timestamp=" + System.currentTimeMillis();
        return url + "?" + base + "&sign=" + HmacUtils.getHmac(base, appSecret);
    }

    public final Settings loadCachedSettings() {
        JSONObject settingsJson = settingsCache.loadSettingsJson();
        if (settingsJson != null) {
            try {
                return SettingsParser.parse(settingsJson);
            } catch (Exception e) {

            }
        }
        // A missing cache and a parse exception both yield null, so restoreCachedSettings leaves
        // settingsRef untouched.
        return null;
    }

    public final void restoreCachedSettings() {
        Settings settings = loadCachedSettings();
        if (settings != null) {
            settingsRef.set(settings);
            settingsTaskRef.get().setSettings(settings);
        }
    }

    public final void refreshSettingsAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null parse result, an I/O failure or malformed JSON all end in the default,
                // which is applied only when nothing is set yet.
                try {
                    JSONObject settingsJson = requestSettingsJson();
                    Settings settings = SettingsParser.parse(settingsJson);
                    if (settings != null) {
                        settingsRef.set(settings);
                        settingsTaskRef.get().setSettings(settings);
                        // The raw JSON is cached only after it has parsed into settings, so the
                        // next restoreCachedSettings can read it.
                        settingsCache.saveSettingsJson(settingsJson);
                    } else {
                        applyDefaultSettingsIfEmpty();
                    }
                } catch (JSONException | IOException e) {
                    applyDefaultSettingsIfEmpty();
                }

            }
        }).start();
    }

    public final void applyDefaultSettingsIfEmpty() {
        if (settingsRef.get() == null) {
            settingsRef.set(defaultSettings);
            settingsTaskRef.get().setSettings(defaultSettings);
        }
    }

    public final JSONObject requestSettingsJson() throws IOException, JSONException {
        String url = buildSettingsUrl(appId, appSecret);
        HttpURLConnection connection = null;
        InputStream input = null;
        JSONObject settingJson;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 10 seconds, so a stalled server fails with an IOException instead
            // of blocking the thread.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                input = connection.getInputStream();
            } else {
                input = connection.getErrorStream();
                // Drain the error body; the request yields no settings.
                CommonUtils.streamToString(input);
                return null;
            }

            String jsonStr = CommonUtils.streamToString(input);
            JSONObject rootJson = new JSONObject(jsonStr);
            // getBoolean throws JSONException when success is absent; data is read only when
            // success is true.
            boolean success = rootJson.getBoolean("success");
            if (!success) {
                return null;
            }
            settingJson = rootJson.getJSONObject("data");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            CommonUtils.closeSafely(input);

        }

        return settingJson;
    }
}
