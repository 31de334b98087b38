// Stand-in for Tencent QAPM (not served): per-plugin settings types.
package com.tencent.qapmsdk.base.config;

public final class ConfigTypes {
    private ConfigTypes() {
    }

    /** Switch bit and plugin id of one monitor. */
    public static class PluginConfig {
        public final int pluginId;
        public final long switchFlag;

        public PluginConfig(int pluginId, long switchFlag) {
            this.pluginId = pluginId;
            this.switchFlag = switchFlag;
        }
    }

    /** Crash monitor settings; sendDelay is the delay before stored crash files are sent, in ms. */
    public static class CrashConfig extends PluginConfig {
        public int sendDelay = 5000;

        public CrashConfig(int pluginId, long switchFlag) {
            super(pluginId, switchFlag);
        }
    }
}
