// Stand-in for Tencent TUIPlayer (not served): events of a VOD item view.
package com.tencent.qcloud.tuiplayer.core.api.ui.view.vod;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoViewListener;

public interface TUIVodViewListener extends TUIVideoViewListener {
    void onBindData(TUIVideoSource source);

    void onExtInfoChanged(TUIVideoSource source);
}
