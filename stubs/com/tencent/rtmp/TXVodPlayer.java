// Stand-in for Tencent LiteAV (not served): the VOD player. State only, no video is fetched or decoded: a started
// stream reports "prepared" and, when it plays (auto play, or resume), its first frame and play begin; events reach
// the listener on the main thread, as the SDK's do.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private String url;
    private boolean playing;
    private boolean started;
    private boolean autoPlay = true;
    private boolean loop;
    private boolean mute;
    private float rate = 1f;
    private float startTime;
    private float position;
    private int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** Opens [url]; it starts at the start time set before, playing at once when auto play is on. */
    public int startVodPlay(String url) {
        this.url = url;
        position = startTime;
        startTime = 0f;
        started = false;
        playing = false;
        post(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
        if (autoPlay) begin();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        url = null;
        playing = false;
        started = false;
        position = 0f;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null && !playing) begin();
    }

    private void begin() {
        playing = true;
        if (!started) {
            started = true;
            post(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
        }
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
    }

    private void post(int event) {
        final String source = url;
        main.post(() -> {
            if (listener != null && source != null && source.equals(url)) listener.onPlayEvent(this, event, null);
        });
    }

    public void seek(float time) {
        position = time;
    }

    public void setStartTime(float time) {
        startTime = time;
    }

    public float getCurrentPlaybackTime() {
        return position;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }
}
