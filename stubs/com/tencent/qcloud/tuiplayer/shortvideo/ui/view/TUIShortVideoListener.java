// Stand-in for Tencent TUIPlayer (not served): callbacks of the short-video list (layers per page, page change, net status).
package com.tencent.qcloud.tuiplayer.shortvideo.ui.view;

import android.os.Bundle;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodLayerManager;

public interface TUIShortVideoListener {
    void onCreateVodLayer(TUIVodLayerManager layerManager, int viewType);

    void onCreateLiveLayer(TUILiveLayerManager layerManager, int viewType);

    void onCreateCustomLayer(TUICustomLayerManager layerManager, int viewType);

    void onPageChanged(int index, TUIPlaySource source);

    void onNetStatus(TUIPlaySource source, Bundle bundle);
}
