// Stand-in for Tencent TUIPlayer (not served): a video item view that carries a player controller.
package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;

public interface ITUIVideoView {
    TUIPlayerController getController();
}
