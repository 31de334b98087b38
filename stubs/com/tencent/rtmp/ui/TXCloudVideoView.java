// Stand-in for Tencent LiteAV (not served): the container a player draws video into; holds the render view or surface given to it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private Surface surface;
    private TextureView videoView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TXCloudVideoView(SurfaceView surfaceView) {
        super(surfaceView.getContext());
        addView(surfaceView);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs, SurfaceView surfaceView) {
        super(context, attrs);
        if (surfaceView != null) addView(surfaceView);
    }

    public TXCloudVideoView(Context context, Surface surface) {
        super(context);
        this.surface = surface;
    }

    public void addVideoView(TextureView videoView) {
        if (this.videoView != null) removeView(this.videoView);
        this.videoView = videoView;
        addView(videoView);
    }

    public Surface getSurface() {
        return surface;
    }

    public void removeVideoView() {
        if (videoView != null) removeView(videoView);
        videoView = null;
    }

    public void onDestroy() {
        removeVideoView();
    }
}
