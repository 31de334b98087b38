// Stand-in for Aliyun EMAS APM (not served): the task that completes with the first settings.
package com.aliyun.emas.apm.settings;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsTaskHolder {
    private final TaskCompletionSource<Settings> source = new TaskCompletionSource<>();

    public Task<Settings> getTask() {
        return source.getTask();
    }

    public void setSettings(Settings settings) {
        source.trySetResult(settings);
    }
}
