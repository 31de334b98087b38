// Stand-in for Tencent TUIPlayer (not served): told when a play source's extra info changes.
package com.tencent.qcloud.tuiplayer.core.model;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

public interface ITUISourceObserver {
    void onExtInfoChanged(TUIPlaySource source);
}
