// Stand-in for Tencent TUIPlayer (not served): decides how far each queued item is prepared.
package com.tencent.qcloud.tuiplayer.core.strategy;

import com.tencent.qcloud.tuiplayer.core.model.PlayItem;

public class PlayStrategy {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PRELOAD = 1;
    public static final int STATUS_PREPARE = 2;

    /** Preload settings. */
    public static class StrategyConfig {
        private long preDownloadSize = 1;

        public long getPreDownloadSize() {
            return preDownloadSize;
        }
    }

    private final StrategyConfig config = new StrategyConfig();
    private int prePlayCount = 1;

    public StrategyConfig getStrategyConfig() {
        return config;
    }

    /** The current item (level 0) is prepared, the next prePlayCount ones preloaded, others left alone. */
    public int resolveTargetStatus(PlayItem item) {
        int level = Math.abs(item.getExpectedLevel());
        if (level == 0) return STATUS_PREPARE;
        return level <= prePlayCount ? STATUS_PRELOAD : STATUS_NONE;
    }
}
