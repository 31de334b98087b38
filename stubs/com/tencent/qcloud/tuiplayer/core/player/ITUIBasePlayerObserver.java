// Stand-in for Tencent TUIPlayer (not served): observer of one player.
package com.tencent.qcloud.tuiplayer.core.player;

public interface ITUIBasePlayerObserver {
}
