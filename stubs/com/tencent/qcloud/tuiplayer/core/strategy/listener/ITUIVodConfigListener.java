// Stand-in for Tencent TUIPlayer (not served): told when the VOD strategy or the global resolution changes.
package com.tencent.qcloud.tuiplayer.core.strategy.listener;

import com.tencent.qcloud.tuiplayer.core.strategy.PlayStrategy;

public interface ITUIVodConfigListener {
    void onGlobalResolutionChanged(long resolution);

    void onVodConfigChanged(PlayStrategy strategy);
}
