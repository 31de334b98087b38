// Stand-in for Tencent QAPM (not served): the monitors' settings (defaults; no config service here).
package com.tencent.qapmsdk.base.config;

public final class ConfigCenter {
    public static final ConfigTypes.PluginConfig dbSettings = new ConfigTypes.PluginConfig(130, 1L << 10);
    public static final ConfigTypes.PluginConfig anrSettings = new ConfigTypes.PluginConfig(141, 1L << 12);
    public static final ConfigTypes.PluginConfig crashSettings = new ConfigTypes.CrashConfig(140, 1L << 11);

    private ConfigCenter() {
    }
}
