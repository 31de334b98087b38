// Stand-in for Tencent TUIPlayer (not served): makes the render view of an item.
package com.tencent.qcloud.tuiplayer.core.api;

import android.content.Context;

import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView;

public interface IDisplayViewFactory {
    TUIVideoRenderView createDisplayView(Context context);
}
