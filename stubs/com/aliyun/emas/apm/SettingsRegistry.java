// Stand-in for Aliyun EMAS APM (not served): process-wide list of settings providers.
package com.aliyun.emas.apm;

import com.aliyun.emas.apm.settings.SettingProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SettingsRegistry {
    private static final SettingsRegistry INSTANCE = new SettingsRegistry();
    private final List<SettingProvider> providers = new CopyOnWriteArrayList<>();

    public static SettingsRegistry getInstance() {
        return INSTANCE;
    }

    public void register(SettingProvider provider) {
        if (provider != null) providers.add(provider);
    }
}
