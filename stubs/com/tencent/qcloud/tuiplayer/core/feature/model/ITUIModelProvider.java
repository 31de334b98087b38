// Stand-in for Tencent TUIPlayer (not served): gives the source being played.
package com.tencent.qcloud.tuiplayer.core.feature.model;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

public interface ITUIModelProvider {
    TUIPlaySource getModel();
}
