// Stand-in for Tencent QAPM (not served): plugin settings with plugin-specific fields.
package com.tencent.qapmsdk.base.config;

public final class PluginConfigs {
    private PluginConfigs() {
    }

    /** Breadcrumb plugin: switch mask, upload format and interval, encryption. */
    public static class BreadCrumbPlugin {
        public final long pluginMask;
        public UploadFormat uploadFormat = UploadFormat.FILE;
        public int uploadIntervalMs = 60 * 1000;
        public boolean encryptEnabled = true;

        public BreadCrumbPlugin(long pluginMask) {
            this.pluginMask = pluginMask;
        }
    }
}
