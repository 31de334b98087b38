// Stand-in for Tencent TUIPlayer (not served): events of a live item view.
package com.tencent.qcloud.tuiplayer.core.api.ui.view.live;

import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoViewListener;

public interface TUILiveViewListener extends TUIVideoViewListener {
    void onBindData(TUILiveSource source);

    void onExtInfoChanged(TUILiveSource source);
}
