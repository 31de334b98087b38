// Stand-in for Tencent TUIPlayer (not served): what the player manager asks of the paging view.
package com.tencent.qcloud.tuiplayer.core.api;

public interface TUIPlayerBridge {
    void postHandlePlayCurrent(int position);

    void onCurrentPlayEnd();

    int getCurrentPlayingIndex();

    int getCurrentScrollState();
}
