// Stand-in for Aliyun EMAS APM (not served): gives the sampling settings.
package com.aliyun.emas.apm.settings;

import com.google.android.gms.tasks.Task;

public interface SettingProvider {
    Task<Settings> getSettingsAsync();

    Settings getSettingsSync();
}
