// Stand-in for Tencent TUIPlayer (not served): keeps the sources and the one current player, binds it to the page on screen.
package com.tencent.qcloud.tuiplayer.core.api;

import android.content.Context;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.impl.PlayerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIPlayerManager {
    private final Context context;
    private final TUIPlayerBridge bridge;
    private final List<TUIPlaySource> models = new ArrayList<>();
    private final List<NetStatusListener> netListeners = new CopyOnWriteArrayList<>();
    private TUIPlayerVodStrategy vodStrategy;
    private TUIPlayerLiveStrategy liveStrategy;
    private boolean preloadPaused;
    private PlayerImpl currentPlayer;
    private TUIPlayerController currentController;
    private TUIBaseVideoView currentView;

    public TUIPlayerManager(Context context, TUIPlayerBridge bridge) {
        this.context = context;
        this.bridge = bridge;
    }

    public void addNetListener(NetStatusListener listener) {
        if (listener != null) netListeners.add(listener);
    }

    public void removeNetListener(NetStatusListener listener) {
        netListeners.remove(listener);
    }

    public void updateVodStrategy(TUIPlayerVodStrategy strategy) {
        vodStrategy = strategy;
    }

    public void updateLiveStrategy(TUIPlayerLiveStrategy strategy) {
        liveStrategy = strategy;
    }

    public <T extends TUIPlaySource> int setModels(List<T> list) {
        releasePlayers();
        models.clear();
        if (list != null) models.addAll(list);
        return 0;
    }

    public <T extends TUIPlaySource> int appendModels(List<T> list) {
        if (list != null) models.addAll(list);
        return 0;
    }

    public boolean switchResolution(long resolution, int position) {
        return position >= -2 && position <= models.size();
    }

    public void bindVideoView(TUIBaseVideoView view) {
        if (currentView == view) return;
        if (currentView != null && currentController != null) {
            currentPlayer.stop();
            currentView.unBindController(currentController);
        }
        currentPlayer = new PlayerImpl();
        currentPlayer.setModel(view.getVideoModel());
        currentController = new TUIPlayerController(currentPlayer);
        currentView = view;
        view.bindController(currentController);
    }

    public void preRenderOnView(TUIBaseVideoView view) {
        // Nothing to pre-render without a decoder; the page keeps its cover until bound.
    }

    public int startCurrent() {
        return currentPlayer != null ? currentPlayer.start() : -1;
    }

    public int resumeCurrent() {
        return currentPlayer != null ? currentPlayer.resume() : -1;
    }

    public int pauseCurrent() {
        return currentPlayer != null ? currentPlayer.pause() : -1;
    }

    public boolean isCurrentPlaying() {
        return currentPlayer != null && currentPlayer.isPlaying();
    }

    public void resumePreload() {
        preloadPaused = false;
    }

    public void pausePreload() {
        preloadPaused = true;
    }

    public void releasePlayers() {
        if (currentPlayer != null) currentPlayer.stop();
        if (currentView != null && currentController != null) currentView.unBindController(currentController);
        currentPlayer = null;
        currentController = null;
        currentView = null;
    }
}
