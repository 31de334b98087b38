// Stand-in for Tencent TUIPlayer (not served): events of a video item view for its layers.
package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;

public interface TUIVideoViewListener {
    void onPlayerControllerBind(TUIPlayerController controller);

    void onPlayerControllerUnBind(TUIPlayerController controller);

    void onViewRecycled(TUIBaseVideoView videoView);

    void onShortVideoDestroyed();
}
