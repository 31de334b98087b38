/*
 * A full-size item view that ties one play source, one player controller and one render view
 * together, and relays their lifecycle to registered TUIVideoViewListener objects. Each
 * notification picks the callback by listener type: on-demand listeners get the source cast to
 * TUIVideoSource, live listeners get it cast to TUILiveSource, and custom listeners get the plain
 * source. Binding a source also passes this view to the source's attachView, and extra-info
 * changes arriving through onExtInfoChanged are relayed to the listeners.
 */
package com.tencent.qcloud.tuiplayer.shortvideo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.liteav.base.util.LiteavLog;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoViewListener;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomViewListener;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveViewListener;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodViewListener;
import com.tencent.qcloud.tuiplayer.core.model.ITUISourceObserver;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.util.ArrayList;
import java.util.List;

public class TUIShortVideoItemView extends TUIBaseVideoView implements ITUISourceObserver {
    protected TUIPlaySource videoModel;
    private TUIPlayerController controller;
    /**
     * Plain list, iterated on each notification. Duplicates are rejected in
     * addVideoItemViewListener.
     */
    private final List<TUIVideoViewListener> listeners = new ArrayList<>();
    private TUIVideoRenderView displayView;

    public TUIShortVideoItemView(@NonNull Context context) {
        this(context, null);
    }

    public TUIShortVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TUIShortVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Requests match-parent size, so the item fills the container it is placed in.
        applyMatchParentLayout();
    }

    private void applyMatchParentLayout() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void notifyExtInfoChanged(TUIPlaySource tuiPlaySource) {
        for (TUIVideoViewListener listener : listeners) {
            if (listener instanceof TUIVodViewListener) {
                ((TUIVodViewListener) listener).onExtInfoChanged((TUIVideoSource) tuiPlaySource);
            } else if (listener instanceof TUILiveViewListener) {
                ((TUILiveViewListener) listener).onExtInfoChanged((TUILiveSource) tuiPlaySource);
            } else if (listener instanceof TUICustomViewListener) {
                ((TUICustomViewListener) listener).onExtInfoChanged(tuiPlaySource);
            }
        }
    }

    @Override
    public void onExtInfoChanged(TUIPlaySource tuiPlaySource) {
        notifyExtInfoChanged(tuiPlaySource);
    }

    private void notifyBindData(TUIPlaySource target) {
        for (TUIVideoViewListener listener : listeners) {
            if (listener instanceof TUIVodViewListener) {
                ((TUIVodViewListener) listener).onBindData((TUIVideoSource) target);
            } else if (listener instanceof TUILiveViewListener) {
                ((TUILiveViewListener) listener).onBindData((TUILiveSource) target);
            } else if (listener instanceof TUICustomViewListener) {
                ((TUICustomViewListener) listener).onBindData(target);
            }
        }
    }

    /**
     * Only on-demand and live listeners hear about controller changes; custom listeners are not
     * called here or in notifyControllerBound.
     */
    private void notifyControllerUnbound(TUIPlayerController controller) {
        for (TUIVideoViewListener listener : listeners) {
            if (listener instanceof TUIVodViewListener) {
                ((TUIVodViewListener) listener).onPlayerControllerUnBind(controller);
            } else if (listener instanceof TUILiveViewListener) {
                ((TUILiveViewListener) listener).onPlayerControllerUnBind(controller);
            }
        }
    }

    /**
     * Clears the source's link to this view but keeps videoModel, so getVideoModel still returns
     * the old source after a recycle.
     */
    private void detachVideoModel() {
        LiteavLog.i("TUIShortVideoItemView", "unBindViewRetainData");
        if (videoModel == null) return;

        LiteavLog.i("TUIShortVideoItemView", "target unBind ITUIVideoSourceDelegate:" + videoModel);
        videoModel.attachView(null);
    }

    private void notifyControllerBound(TUIPlayerController controller) {
        for (TUIVideoViewListener listener : listeners) {
            if (listener instanceof TUIVodViewListener) {
                ((TUIVodViewListener) listener).onPlayerControllerBind(controller);
            } else if (listener instanceof TUILiveViewListener) {
                ((TUILiveViewListener) listener).onPlayerControllerBind(controller);
            }
        }
    }

    @Override
    public void onViewRecycled() {
        // The source is detached and the render view recycled before listeners see onViewRecycled.
        detachVideoModel();
        if (displayView != null) displayView.handleRenderRecycle();
        for (TUIVideoViewListener listener : listeners) {
            listener.onViewRecycled(this);
        }
    }

    @Override
    public void onViewDestroyed() {
        for (TUIVideoViewListener listener : listeners) {
            listener.onShortVideoDestroyed();
        }
    }

    @Override
    public void addVideoItemViewListener(TUIVideoViewListener listener) {
        // A listener already present is not added again, so it is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeVideoItemViewListener(TUIVideoViewListener listener) {
        listeners.remove(listener);
    }

    @Override
    public TUIPlaySource getVideoModel() {
        return videoModel;
    }

    @Override
    public void bindVideoModel(TUIPlaySource target) {
        LiteavLog.i("TUIShortVideoItemView", "target bindVideoModel:" + target);
        // The previous source is detached first so it no longer points at this view. A null target
        // still triggers onBindData, with null.
        detachVideoModel();
        this.videoModel = target;
        if (videoModel != null) this.videoModel.attachView(this);
        notifyBindData(videoModel);
    }

    @Override
    public TUIPlayerController getController() {
        return controller;
    }

    @Override
    public void bindController(TUIPlayerController controller) {
        TUIPlayerLog.v("TUIShortVideoItemView", "bind controller");
        this.controller = controller;
        notifyControllerBound(controller);
    }

    @Override
    public void unBindController(TUIPlayerController controller) {
        TUIPlayerLog.v("TUIShortVideoItemView", "unBind controller");
        // Listeners are told before the field is cleared, so getController still returns the old
        // controller during their callbacks.
        notifyControllerUnbound(controller);
        this.controller = null;
    }

    @Override
    public void bindLayerManager(TUILayerManger layerManger) {
        // Only logs; the layer manager is not stored.
        TUIPlayerLog.v("TUIShortVideoItemView", "bindLayerManager success");
    }

    @Override
    public void createDisplayView() {
        // Any existing attached render view is removed first so the new one replaces it. Index 0
        // places the new view beneath the other children.
        if (displayView != null && displayView.getParent() != null) {
            removeView(displayView);
        }

        displayView = new TUIVideoRenderView(getContext());
        addView(displayView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void createDisplayView(TUIVideoRenderView displayView) {
        if (this.displayView != null && this.displayView.getParent() != null) {
            removeView(this.displayView);
        }
        // Same replacement as the no-argument form, but with a view supplied by the caller.
        // Passing the view that is already attached removes it and adds it back at index 0.
        LiteavLog.i("TUIShortVideoItemView", "apply user displayView:" + displayView);

        this.displayView = displayView;
        addView(displayView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public TUIVideoRenderView getDisplayView() {
        return displayView;
    }
}
