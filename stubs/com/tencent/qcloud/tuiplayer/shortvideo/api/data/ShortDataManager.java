// Stand-in for Tencent TUIPlayer (not served): the list data as seen through TUIShortVideoDataManager.
package com.tencent.qcloud.tuiplayer.shortvideo.api.data;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerBridge;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerManager;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.list.adapter.ShortVideoAdapter;

import java.util.List;

public class ShortDataManager implements TUIShortVideoDataManager {
    private final ShortVideoAdapter adapter;
    private final TUIPlayerManager playerManager;
    private final TUIPlayerBridge bridge;

    public ShortDataManager(ShortVideoAdapter adapter, TUIPlayerManager playerManager, TUIPlayerBridge bridge) {
        this.adapter = adapter;
        this.playerManager = playerManager;
        this.bridge = bridge;
    }

    @Override
    public int getCurrentDataCount() {
        return adapter.getData().size();
    }

    @Override
    public TUIPlaySource getCurrentModel() {
        return getDataByPageIndex(bridge.getCurrentPlayingIndex());
    }

    @Override
    public TUIPlaySource getDataByPageIndex(int index) {
        List<TUIPlaySource> data = adapter.getData();
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public int getCurrentIndex() {
        return bridge.getCurrentPlayingIndex();
    }
}
