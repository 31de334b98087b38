/*
 * Base for an overlay layer whose view lives in a layer manager's container. The layer remembers
 * whether it should be shown even while unbound; binding creates its view once through createView
 * and then reapplies that state, and show or hidden attach or detach the view through the manager.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

/**
 * <h1>
 * 播放器视频浮层的基类
 * </h1>
 */
public abstract class ITUILayer implements TUIVideoViewListener {
    private static final String TAG = "ITUILayer";

    /**
     * Starts true, so a newly bound layer is shown; calling hidden() before binding only flips
     * this flag.
     */
    boolean mIsShow = true;

    View mLayerView;
    TUILayerManger mLayerManger;

    public void bindLayerManager(TUILayerManger manger) {
        mLayerManger = manger;
        TUIPlayerLog.v(TAG, "layer bind LayerManager current showStatus:" + mIsShow + ",tag:" + tag());
        // The view is created once per layer and reused on later binds.
        if (mLayerView == null) {
            mLayerView = createView(mLayerManger.getContainer());
        }
        if (mIsShow) {
            show();
        } else {
            hidden();
        }
    }

    public void hidden() {
        mIsShow = false;
        if (mLayerManger != null) {
            View view = getView();
            if (view != null) {
                view.setVisibility(View.GONE);
                mLayerManger.removeLayerView(this);
                TUIPlayerLog.v(TAG, "layer hidden success,tag:" + tag());
            }
        }
    }

    public void show() {
        mIsShow = true;
        if (mLayerManger != null) {
            if (mLayerView != null) {
                mLayerView.setVisibility(View.VISIBLE);
            }
            mLayerManger.addLayerView(this);
            TUIPlayerLog.v(TAG, "layer show success,tag:" + tag());
        }
    }

    /**
     * hidden() clears mIsShow, so a layer bound again afterwards stays hidden until show() is
     * called; mLayerManger is left set.
     */
    public void unBindLayerManager() {
        TUIPlayerLog.v(TAG, "layer target unbind,tag:" + tag());
        hidden();
    }

    /**
     * Unchecked cast: the caller's T must match the created view, or the caller gets a
     * ClassCastException.
     */
    public <T extends View> T getView() {
        return (T) mLayerView;
    }

    public abstract View createView(ViewGroup container);

    public abstract String tag();

    public boolean isShowing() {
        return mLayerManger != null && mIsShow;
    }

    @Override
    public void onViewRecycled(TUIBaseVideoView videoView) {}

    @Override
    public void onShortVideoDestroyed() {
    }
}
