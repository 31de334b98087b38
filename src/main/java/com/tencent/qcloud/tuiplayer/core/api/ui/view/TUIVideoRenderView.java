package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.liteav.base.util.LiteavLog;
import com.tencent.qcloud.tuiplayer.core.ui.TUITextureView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * A video view that draws only into its own TUITextureView, which every constructor creates and a
 * recycle replaces. It listens to that texture view's surface events and passes surface
 * availability and frame updates on to registered listeners. Mirror and rotation are applied
 * directly to the texture view, and the flag set by handleRenderRecycle stays until resetRecycled
 * clears it.
 */
public class TUIVideoRenderView extends TXCloudVideoView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "TUIVideoRenderView";
    private final List<TUIRenderViewListener> mListeners = new ArrayList<>();
    private TUITextureView mRenderView;
    /**
     * Stays false until the first surface becomes available; frame updates that arrive before then
     * are not forwarded.
     */
    private boolean isTargetAvailable = false;
    /**
     * Last laid-out bounds. They start at 0, so the first layout with non-zero bounds counts as a
     * change.
     */
    private int mLeft, mRight, mTop, mBottom;

    private boolean mIsMirror = false;
    private int mRenderRotation = 0;

    private boolean mIsRecycled = false;

    public TUIVideoRenderView(Context context) {
        super(context);
        initRenderView();
    }

    private void initRenderView() {
        mRenderView = new TUITextureView(getContext());
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mRenderView.addSurfaceTextureListener(this);
        mRenderView.setLayoutParams(params);
        // Goes through the addVideoView override below, which lets a TUITextureView through.
        addVideoView(mRenderView);
    }

    public interface TUIRenderViewListener {
        void onSurfaceTextureUpdated();

        void onSurfaceAvailable(int w, int h);
    }

    /**
     * Duplicates are skipped. Callbacks iterate the list directly, so a listener must not add or
     * remove listeners from inside them.
     */
    public void addListener(TUIRenderViewListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void addVideoView(TextureView videoView) {
        // 只接受 TUITextureView，外部 TextureView 不会被添加。
        LiteavLog.i(TAG, "addVideoView has been target");
        if (videoView instanceof TUITextureView) {
            super.addVideoView(videoView);
        } else {
            LiteavLog.e(TAG, "addVideoView met a external textureView:" + videoView);
        }
    }

    public void clearListener() {
        mListeners.clear();
    }

    public TUITextureView getRenderView() {
        return mRenderView;
    }

    @Override
    public Surface getSurface() {
        if (mRenderView.getSurface() != null) {
            return mRenderView.getSurface();
        }
        return null;
    }


    /**
     * Removes the current texture view, builds a new one through initRenderView, then marks the
     * view as recycled until resetRecycled is called.
     */
    public void handleRenderRecycle() {
        if (mRenderView != null) {
            removeView(mRenderView);
        }
        initRenderView();
        mIsRecycled = true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a real change in bounds touches the render view; repeated layouts with the same
        // bounds do nothing.
        if (mLeft != l || mRight != r || mTop != t || mBottom != b) {
            mLeft = l;
            mRight = r;
            mTop = t;
            mBottom = b;
            if (mRenderView != null) {
                mRenderView.setVideoSize(-1, -1);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Listeners hear of availability before isTargetAvailable is set, so forwarding of frame
        // updates starts after this returns.
        for (TUIRenderViewListener listener : mListeners) {
            listener.onSurfaceAvailable(width, height);
        }
        LiteavLog.i(TAG, "onSurfaceTextureAvailable, w:" + width + ",h" + height);
        isTargetAvailable = true;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LiteavLog.i(TAG, "onSurfaceTextureDestroyed");
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LiteavLog.i(TAG, "onSurfaceTextureSizeChanged, w:" + width + ",h" + height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (isTargetAvailable) {
            for (TUIRenderViewListener listener : mListeners) {
                listener.onSurfaceTextureUpdated();
            }
        }
    }

    public void removeListener(TUIRenderViewListener listener) {
        mListeners.remove(listener);
    }

    public void setMirror(boolean isMirror) {
        mIsMirror = isMirror;
        if (mRenderView != null) {
            // A scale of -1 on X flips the picture left to right around the view's pivot. The flag
            // is stored even when no render view exists.
            mRenderView.setScaleX(isMirror ? -1 : 1);
        }
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
        if (mRenderView != null) {
            // View.setRotation takes degrees and turns the view clockwise around its pivot.
            mRenderView.setRotation(rotation);
        }
    }

    public TUIVideoRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each constructor builds the render view after the superclass setup, so mRenderView is
        // set by the time construction ends.
        initRenderView();
    }

    public TUIVideoRenderView(SurfaceView surfaceView) {
        super(surfaceView);
        initRenderView();
    }

    public TUIVideoRenderView(Context context, AttributeSet attrs, SurfaceView surfaceView) {
        super(context, attrs, surfaceView);
        initRenderView();
    }

    public TUIVideoRenderView(Context context, Surface surface) {
        super(context, surface);
        initRenderView();
    }

    public boolean isRecycled() {
        return mIsRecycled;
    }

    public void resetRecycled() {
        mIsRecycled = false;
    }

}
