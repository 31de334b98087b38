package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps an ordered list of layers and one FrameLayout that holds their views, and places that
 * container over a video view. Adding a layer binds it, attaches its view and, once a video view
 * exists, registers the layer for that view's callbacks; removal undoes these steps. Layers added
 * before bindVideoView are registered when it runs.
 */
public class TUILayerManger {
    private static final String TAG = "TUILayerManger";
    private final FrameLayout mLayerContainer;
    private final List<ITUILayer> mLayers = new LinkedList<>();
    private final TUIPlayerVodStrategy mStrategy;

    private TUIBaseVideoView mVideoView;

    public TUILayerManger(Context context, TUIPlayerVodStrategy strategy) {
        mLayerContainer = new FrameLayout(context);
        mStrategy = strategy;
    }

    public void addLayer(ITUILayer layer) {
        // Duplicates are ignored, so a layer is bound and registered at most once.
        if (mLayers.contains(layer)) {
            return;
        }
        TUIPlayerLog.v(TAG, "add Layer:" + layer.tag());
        mLayers.add(layer);
        layer.bindLayerManager(this);
        // For a shown layer, show() inside bindLayerManager already attached the view, so this
        // call finds a parent and only logs; a hidden layer's view is attached here but stays
        // GONE.
        addLayerView(layer);
        if (mVideoView != null) {
            mVideoView.addVideoItemViewListener(layer);
        }
    }

    public void addLayerView(ITUILayer layer) {
        FrameLayout frameLayout = mLayerContainer;
        View layerView = layer.getView();
        if (layerView == null) {
            TUIPlayerLog.w(TAG, "addLayer with a null view, view tag:" + layer.tag());
            return;
        }
        if (layerView.getParent() == null) {
            // -1 appends on top. Otherwise the view goes to the child index of the previous
            // layer's view, pushing that view up: with layers A then B, B lands at index 0 and A
            // ends above it. If the previous view is not in the container, indexOfChild gives -1.
            int index = -1;
            int lastIndex = mLayers.indexOf(layer) - 1;
            if (lastIndex >= 0) {
                View lastView = mLayers.get(lastIndex).getView();
                if (lastView != null) {
                    index = frameLayout.indexOfChild(lastView);
                }
            }
            frameLayout.addView(layerView, index);
        } else {
            TUIPlayerLog.w(TAG, "addLayer's view already had a parent,tag:" + layer.tag());
        }
    }

    public void bindVideoView(TUIBaseVideoView videoView) {
        TUIPlayerLog.v(TAG, "bindVideoView");
        mVideoView = videoView;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index -1 puts the container after the video view's existing children, so it draws above
        // them. Call once per manager, since Android rejects adding a view that already has a
        // parent.
        mVideoView.addView(mLayerContainer, -1, params);
        mVideoView.bindLayerManager(this);

        for (ITUILayer layer : mLayers) {
            mVideoView.addVideoItemViewListener(layer);
        }
    }

    public int indexOfLayer(ITUILayer layer) {
        return mLayers.indexOf(layer);
    }

    public void removeAllLayer() {
        TUIPlayerLog.v(TAG, "removeAllLayer");
        // Without a bound video view the list is only cleared; layers are not unbound and their
        // views stay in the container.
        if (mVideoView != null) {
            for (ITUILayer layer : mLayers) {
                layer.unBindLayerManager();
                mVideoView.removeVideoItemViewListener(layer);
            }
        }
        mLayers.clear();
    }

    public void removeLayer(ITUILayer layer) {
        if (!mLayers.contains(layer)) {
            return;
        }
        TUIPlayerLog.v(TAG, "add Layer:" + layer.tag());
        layer.unBindLayerManager();
        removeLayerView(layer);
        mLayers.remove(layer);

        if (mVideoView != null) {
            mVideoView.removeVideoItemViewListener(layer);
        }
    }

    public void removeLayerView(ITUILayer layer) {
        View layerView = layer.getView();
        if (layerView != null) {
            mLayerContainer.removeView(layerView);
        }
    }

    public FrameLayout getContainer() {
        return mLayerContainer;
    }

    public TUIPlayerVodStrategy getStrategy() {
        return mStrategy;
    }

    @Nullable
    public TUIBaseVideoView getVideoView() {
        return mVideoView;
    }
}
