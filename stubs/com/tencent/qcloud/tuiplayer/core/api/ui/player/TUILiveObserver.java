// Stand-in for Tencent TUIPlayer (not served): events of a live player.
package com.tencent.qcloud.tuiplayer.core.api.ui.player;

import com.tencent.qcloud.tuiplayer.core.player.ITUIBasePlayerObserver;

public interface TUILiveObserver extends ITUIBasePlayerObserver {
}
