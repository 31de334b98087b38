// Stand-in for Tencent TUIPlayer (not served): player state for one item (no decoder runs here); tells its observers about state changes.
package com.tencent.qcloud.tuiplayer.core.impl;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIBasePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.TUIVodObserver;
import com.tencent.qcloud.tuiplayer.core.player.ITUIBasePlayerObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerImpl {
    private final List<ITUIBasePlayerObserver> observers = new CopyOnWriteArrayList<>();
    private TUIPlaySource model;
    private boolean playing;
    private boolean loop;
    private float position;

    public void setModel(TUIPlaySource model) {
        this.model = model;
    }

    public TUIPlaySource getModel() {
        return model;
    }

    public ITUIBasePlayer getBasePlayer() {
        return null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int start() {
        playing = true;
        for (ITUIBasePlayerObserver o : observers) {
            if (o instanceof TUIVodObserver) ((TUIVodObserver) o).onPlayBegin();
        }
        return 0;
    }

    public int pause() {
        playing = false;
        for (ITUIBasePlayerObserver o : observers) {
            if (o instanceof TUIVodObserver) ((TUIVodObserver) o).onPlayPause();
        }
        return 0;
    }

    public int resume() {
        return start();
    }

    public int stop() {
        playing = false;
        position = 0;
        for (ITUIBasePlayerObserver o : observers) {
            if (o instanceof TUIVodObserver) ((TUIVodObserver) o).onPlayStop();
        }
        return 0;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void seekTo(float second) {
        position = second;
        for (ITUIBasePlayerObserver o : observers) {
            if (o instanceof TUIVodObserver) ((TUIVodObserver) o).onSeek(second);
        }
    }

    public void togglePlay() {
        if (playing) pause(); else resume();
    }

    public void addPlayerObserver(ITUIBasePlayerObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void removePlayerObserver(ITUIBasePlayerObserver observer) {
        observers.remove(observer);
    }

    public boolean containObserver(ITUIBasePlayerObserver observer) {
        return observers.contains(observer);
    }
}
