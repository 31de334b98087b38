// Stand-in for Tencent TUIPlayer (not served): layer manager of a vod item.
package com.tencent.qcloud.tuiplayer.core.api.ui.view.vod;

import android.content.Context;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;

public class TUIVodLayerManager extends TUILayerManger {
    public TUIVodLayerManager(Context context, TUIPlayerVodStrategy strategy) {
        super(context, strategy);
    }
}
