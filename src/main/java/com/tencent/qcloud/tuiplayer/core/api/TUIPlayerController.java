/*
 * Gives callers playback control and the current play source by forwarding each call to the single
 * PlayerImpl given to the constructor. Return codes, observer handling and nullability all come
 * from PlayerImpl unchanged. The controller keeps no state of its own beyond that reference, so it
 * stays valid only while that PlayerImpl does.
 */
package com.tencent.qcloud.tuiplayer.core.api;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIBasePlayer;
import com.tencent.qcloud.tuiplayer.core.feature.model.ITUIModelProvider;
import com.tencent.qcloud.tuiplayer.core.impl.PlayerImpl;
import com.tencent.qcloud.tuiplayer.core.player.ITUIBasePlayerObserver;
import com.tencent.qcloud.tuiplayer.core.player.ITUIPlayerControl;

/**
 * <h>Title</h>
 * <p>
 * 播放器控制器
 */
public class TUIPlayerController implements ITUIPlayerControl, ITUIModelProvider {
    /**
     * Fixed for the controller's lifetime; every method below reads or forwards to it.
     */
    private final PlayerImpl playerImpl;

    public TUIPlayerController(PlayerImpl playerImpl) {
        this.playerImpl = playerImpl;
    }

    @Override
    public boolean isPlaying() {
        return playerImpl.isPlaying();
    }

    @Override
    public int pause() {
        // Integer result codes from pause, resume, start and stop are returned without being read
        // or mapped.
        return playerImpl.pause();
    }

    @Override
    public int resume() {
        return playerImpl.resume();
    }

    @Override
    public int start() {
        return playerImpl.start();
    }

    @Override
    public int stop() {
        return playerImpl.stop();
    }

    @Override
    public void setLoop(boolean loops) {
        playerImpl.setLoop(loops);
    }

    @Override
    public void seekTo(float second) {
        playerImpl.seekTo(second);
    }

    @Override
    public void togglePlay() {
        playerImpl.togglePlay();
    }

    @Override
    public void addPlayerObserver(ITUIBasePlayerObserver observer) {
        playerImpl.addPlayerObserver(observer);
    }

    @Override
    public void removePlayerObserver(ITUIBasePlayerObserver observer) {
        playerImpl.removePlayerObserver(observer);
    }

    @Override
    public boolean containObserver(ITUIBasePlayerObserver observer) {
        return playerImpl.containObserver(observer);
    }

    @Nullable
    @Override
    public TUIPlaySource getModel() {
        // Nullable as annotated, so callers must check the result before using it.
        return playerImpl.getModel();
    }

    @Nullable
    public ITUIBasePlayer getPlayer() {
        // Exposes the underlying player from PlayerImpl.getBasePlayer; it is not part of the
        // control interfaces and may be null.
        return playerImpl.getBasePlayer();
    }
}
