// Stand-in for Tencent TUIPlayer (not served): layer manager of a live item.
package com.tencent.qcloud.tuiplayer.core.api.ui.view.live;

import android.content.Context;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;

public class TUILiveLayerManager extends TUILayerManger {
    public TUILiveLayerManager(Context context, TUIPlayerVodStrategy strategy) {
        super(context, strategy);
    }
}
