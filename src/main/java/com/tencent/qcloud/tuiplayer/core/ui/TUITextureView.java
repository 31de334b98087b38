/*
 * Extends the player's texture render view so that several SurfaceTextureListener objects can
 * observe one texture, and resizes the view inside its parent to match the video's aspect ratio.
 * The inner SurfaceListener is the listener registered with the TextureView itself. It records the
 * current Surface and size, fans each callback out to the listener list, and recomputes the layout
 * after availability and size changes. setVideoSize and setRenderMode feed the same updateLayout
 * calculation, and they share one lock with the callbacks.
 */
package com.tencent.qcloud.tuiplayer.core.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.liteav.txcvodplayer.renderer.TextureRenderView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUITextureView extends TextureRenderView {
    /**
     * Fan-out list, copy-on-write, so callbacks can iterate it while listeners are added or
     * removed.
     */
    private final List<TextureView.SurfaceTextureListener> listeners = new CopyOnWriteArrayList<>();
    private SurfaceListener internalListener;
    /**
     * The listener last passed through setSurfaceTextureListener. Only its return value counts in
     * onSurfaceTextureDestroyed.
     */
    private TextureView.SurfaceTextureListener userListener;
    /**
     * 1 fits the video inside the parent and 0 fills the parent. Other values leave the layout
     * size untouched.
     */
    private int renderMode = 1;
    /**
     * Stays zero until setVideoSize supplies a size, and updateLayout does nothing while either
     * dimension is zero or less.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    private final Object lock = new Object();

    public TUITextureView(Context context) {
        super(context);
        initView();
    }

    public TUITextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TUITextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Null until the texture first becomes available. A new Surface is wrapped on each
     * availability or size change.
     */
    public Surface getSurface() {
        return internalListener.getSurface2();
    }

    public int getSurfaceHeight() {
        return internalListener.height;
    }

    @Nullable
    @Override
    public TextureView.SurfaceTextureListener getSurfaceTextureListener() {
        // Reports the caller's listener rather than the internal SurfaceListener that is actually
        // registered with the TextureView.
        return userListener != null ? userListener : super.getSurfaceTextureListener();
    }

    public int getSurfaceWidth() {
        return internalListener.width;
    }

    public void setRenderMode(int renderMode) {
        synchronized (lock) {
            this.renderMode = renderMode;
            updateLayout();
        }
    }

    @Deprecated
    @Override
    public void setSurfaceTextureListener(@Nullable TextureView.SurfaceTextureListener surfaceTextureListener) {
        // While the super constructor runs, internalListener is still null, so any listener set
        // then goes straight to TextureView. initView later takes the same branch to register the
        // SurfaceListener itself. Any other listener instead replaces the previous user listener
        // in the fan-out list, and the internal one stays in place.
        if (internalListener == null || surfaceTextureListener instanceof SurfaceListener) {
            super.setSurfaceTextureListener(surfaceTextureListener);
            return;
        }

        if (userListener != null) {
            removeSurfaceTextureListener(userListener);
        }

        userListener = surfaceTextureListener;
        addSurfaceTextureListener(surfaceTextureListener);
    }

    private void initView() {
        internalListener = new SurfaceListener();
        // Picks up any listener the base class set during construction before the internal
        // listener takes its slot. A null result is ignored by addSurfaceTextureListener.
        userListener = getSurfaceTextureListener();
        setSurfaceTextureListener(internalListener);
        addSurfaceTextureListener(userListener);
    }

    private void updateLayout() {
        if (getParent() == null) {
            return;
        }

        int containerWidth = ((ViewGroup) getParent()).getWidth();
        int containerHeight = ((ViewGroup) getParent()).getHeight();
        if (containerWidth <= 0 || containerHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // Example: a 1920x1080 video in a 1080x1920 parent gives a videoRatio of 1.78 against a
        // screenRatio of 0.56. Mode 1 then fits the width and sizes the view 1080x607, while mode
        // 0 fits the height and sizes it 3413x1920, centred by the gravity set below.
        float videoRatio = videoWidth / (float) videoHeight;
        float screenRatio = containerWidth / (float) containerHeight;

        // mode 1 fits the whole video inside the container, mode 0 fills the container
        if (renderMode == 1) {
            applyLayoutParams(layoutParams, containerWidth, containerHeight, videoRatio, videoRatio > screenRatio);
        } else if (renderMode == 0) {
            applyLayoutParams(layoutParams, containerWidth, containerHeight, videoRatio, videoRatio <= screenRatio);
        }

        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
    }

    private void applyLayoutParams(FrameLayout.LayoutParams layoutParams, int containerWidth, int containerHeight, float videoRatio, boolean widthFitContainer) {
        // Sets one side to the container's size and derives the other from the video ratio,
        // truncating the derived side to an int.
        if (widthFitContainer) {
            layoutParams.width = containerWidth;
            layoutParams.height = (int) (containerWidth / videoRatio);
        } else {
            layoutParams.width = (int) (containerHeight * videoRatio);
            layoutParams.height = containerHeight;
        }
    }

    public void setVideoSize(int width, int height) {
        synchronized (lock) {
            // A negative dimension is ignored and keeps its previous value, so one side can be
            // updated alone.
            if (width >= 0) {
                videoWidth = width;
            }
            if (height >= 0) {
                videoHeight = height;
            }
            updateLayout();
        }
    }

    public void addSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        synchronized (lock) {
            // Null and duplicate listeners are ignored, so each listener is called once per event.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        synchronized (lock) {
            if (listener != null) {
                listeners.remove(listener);
            }
        }
    }

    public class SurfaceListener implements TextureView.SurfaceTextureListener {
        private Surface surface;
        private int width = 0;
        private int height = 0;

        private SurfaceListener() {
        }

        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
            synchronized (lock) {
                updateSurface(surfaceTexture, width, height);
                for (TextureView.SurfaceTextureListener listener : listeners) {
                    listener.onSurfaceTextureAvailable(surfaceTexture, width, height);
                }
                updateLayout();
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
            synchronized (lock) {
                // By TextureView's contract, the returned value tells whether the SurfaceTexture
                // should be released. It comes only from the user listener and defaults to false,
                // and the other listeners' results are dropped. The user listener is skipped in
                // the loop so it is not called twice.
                boolean result = false;
                if (userListener != null) {
                    result = userListener.onSurfaceTextureDestroyed(surfaceTexture);
                }

                for (TextureView.SurfaceTextureListener listener : listeners) {
                    if (listener != userListener) {
                        listener.onSurfaceTextureDestroyed(surfaceTexture);
                    }
                }
                return result;
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
            synchronized (lock) {
                updateSurface(surfaceTexture, width, height);
                for (TextureView.SurfaceTextureListener listener : listeners) {
                    listener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
                }
                updateLayout();
            }
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            synchronized (lock) {
                for (TextureView.SurfaceTextureListener listener : listeners) {
                    listener.onSurfaceTextureUpdated(surface);
                }
            }
        }

        /**
         * Wraps the texture in a fresh Surface each time. The width and height feed
         * getSurfaceWidth and getSurfaceHeight.
         */
        private void updateSurface(@NonNull SurfaceTexture surface, int width, int height) {
            this.surface = new Surface(surface);
            this.width = width;
            this.height = height;
        }

        public Surface getSurface2() {
            return surface;
        }
    }
}
