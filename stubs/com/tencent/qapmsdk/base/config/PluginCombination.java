// Stand-in for Tencent QAPM (not served): the looper plugins with their ids and switch bits.
package com.tencent.qapmsdk.base.config;

public final class PluginCombination {
    /** Id and switch bit of one plugin. */
    public static final class Plugin {
        public final int pluginId;
        public final long mode;

        Plugin(int pluginId, long mode) {
            this.pluginId = pluginId;
            this.mode = mode;
        }
    }

    public static final Plugin highCpuPlugin = new Plugin(150, 1L << 20);
    public static final Plugin watchDogPlugin = new Plugin(151, 1L << 21);
    public static final Plugin deadLockPlugin = new Plugin(152, 1L << 22);

    private PluginCombination() {
    }
}
