// Stand-in for Tencent TUIPlayer (not served): base of a list item view that shows one source with its layers.
package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

public abstract class TUIBaseVideoView extends FrameLayout implements ITUIVideoView {
    public TUIBaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onViewRecycled();

    public abstract void onViewDestroyed();

    public abstract void addVideoItemViewListener(TUIVideoViewListener listener);

    public abstract void removeVideoItemViewListener(TUIVideoViewListener listener);

    public abstract TUIPlaySource getVideoModel();

    public abstract void bindVideoModel(TUIPlaySource source);

    public abstract void bindController(TUIPlayerController controller);

    public abstract void unBindController(TUIPlayerController controller);

    public abstract void bindLayerManager(TUILayerManger layerManger);

    public abstract void createDisplayView();

    public abstract void createDisplayView(TUIVideoRenderView displayView);

    public abstract TUIVideoRenderView getDisplayView();
}
