// Stand-in for Tencent QAPM (not served): the plugins whose settings carry extra fields.
package com.tencent.qapmsdk.base.config;

public final class PluginRegistry {
    public static final PluginConfigs.BreadCrumbPlugin breadCrumb = new PluginConfigs.BreadCrumbPlugin(1L << 14);

    private PluginRegistry() {
    }
}
