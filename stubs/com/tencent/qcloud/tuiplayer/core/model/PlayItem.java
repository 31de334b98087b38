// Stand-in for Tencent TUIPlayer (not served): one source queued in the player list with its preload state.
package com.tencent.qcloud.tuiplayer.core.model;

import android.os.Handler;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

public class PlayItem {
    private final String cacheKey;
    private final TUIPlaySource source;
    private int expectedLevel;
    private long preDownloadSize;
    private Handler handler;
    private int targetStatus;

    public PlayItem(String cacheKey, TUIPlaySource source) {
        this.cacheKey = cacheKey;
        this.source = source;
    }

    public int getExpectedLevel() {
        return expectedLevel;
    }

    public void setExpectedLevel(int expectedLevel) {
        this.expectedLevel = expectedLevel;
    }

    public void setPreDownloadSize(long preDownloadSize) {
        this.preDownloadSize = preDownloadSize;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setTargetStatus(int targetStatus) {
        this.targetStatus = targetStatus;
    }
}
