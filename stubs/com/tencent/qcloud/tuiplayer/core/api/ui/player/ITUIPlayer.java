// Stand-in for Tencent TUIPlayer (not served): a player as the layers see it.
package com.tencent.qcloud.tuiplayer.core.api.ui.player;

public interface ITUIPlayer extends ITUIBasePlayer {
    int getRenderMode();
}
