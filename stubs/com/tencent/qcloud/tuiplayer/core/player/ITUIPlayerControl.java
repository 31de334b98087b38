// Stand-in for Tencent TUIPlayer (not served): playback control of the current item.
package com.tencent.qcloud.tuiplayer.core.player;

public interface ITUIPlayerControl {
    boolean isPlaying();

    int pause();

    int resume();

    int start();

    int stop();

    void setLoop(boolean loops);

    void seekTo(float second);

    void togglePlay();

    void addPlayerObserver(ITUIBasePlayerObserver observer);

    void removePlayerObserver(ITUIBasePlayerObserver observer);

    boolean containObserver(ITUIBasePlayerObserver observer);
}
