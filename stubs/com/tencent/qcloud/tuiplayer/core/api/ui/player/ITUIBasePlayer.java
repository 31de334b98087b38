// Stand-in for Tencent TUIPlayer (not served): common base of the VOD and live players.
package com.tencent.qcloud.tuiplayer.core.api.ui.player;

public interface ITUIBasePlayer {
}
