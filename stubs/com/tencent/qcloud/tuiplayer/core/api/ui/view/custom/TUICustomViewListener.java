// Stand-in for Tencent TUIPlayer (not served): events of a custom item view.
package com.tencent.qcloud.tuiplayer.core.api.ui.view.custom;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoViewListener;

public interface TUICustomViewListener extends TUIVideoViewListener {
    void onBindData(TUIPlaySource source);

    void onExtInfoChanged(TUIPlaySource source);
}
