// Stand-in for Tencent TUIPlayer (not served): told when the live strategy changes.
package com.tencent.qcloud.tuiplayer.core.strategy.listener;

import com.tencent.qcloud.tuiplayer.core.strategy.PlayStrategy;

public interface ITUILiveConfigListener {
    void onLiveConfigChanged(PlayStrategy strategy);
}
