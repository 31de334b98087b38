/*
 * Layer that also receives vod view and player callbacks, giving each one an empty default so
 * subclasses override only what they need. It reaches playback objects through a chain: layer
 * manager, its video view, that view's controller, then the player, returning null at the first
 * missing link. When a controller binds, the layer registers itself as that controller's player
 * observer and then calls onControllerBind; unbinding removes the registration before
 * onControllerUnBind runs.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.anno.TUIRenderModeParam;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIPlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.TUIVodObserver;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodViewListener;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.rtmp.TXTrackInfo;

import java.util.List;

/**
 * @deprecated 该Layer不建议使用，建议使用{@link ITUILayer}。
 */
@Deprecated
public abstract class TUIBaseLayer extends ITUILayer implements TUIVodViewListener, TUIVodObserver {

    private static final String TAG = "TUIBaseLayer";

    @Override
    public abstract View createView(ViewGroup parent);

    @Override
    public abstract String tag();

    @Deprecated
    @Nullable
    public ITUIPlayer getPlayer() {
        TUIPlayerController controller = getPlayerController();
        if (controller != null) {
            // The controller's player is cast to ITUIPlayer without a check, so a player of
            // another type fails here with ClassCastException.
            return (ITUIPlayer) controller.getPlayer();
        }
        return null;
    }

    @Nullable
    public TUIPlayerController getPlayerController() {
        ITUIVideoView videoView = getVideoView();
        if (videoView != null) {
            return videoView.getController();
        }
        return null;
    }

    @TUIRenderModeParam
    public int getRenderMode() {
        // Falls back in order: the player's render mode, then the manager's strategy, then 1 when
        // no manager is bound. For example, a layer whose manager has a video view but no
        // controller yet reports the strategy's mode.
        if (getPlayer() != null) {
            return getPlayer().getRenderMode();
        }
        TUILayerManger manger = mLayerManger;
        if (manger != null) {
            return manger.getStrategy().getRenderMode();
        }
        return 1;
    }

    @Nullable
    public TUIBaseVideoView getVideoView() {
        if (mLayerManger != null) {
            return mLayerManger.getVideoView();
        }
        return null;
    }


    /**
     * Hook that the three-argument player error callback forwards to, dropping the bundle;
     * subclasses override this one.
     */
    public void onError(int code, String message) {
    }


    /**
     * Final so subclasses cannot skip the observer registration; they extend onControllerBind
     * instead, which runs once this layer is already an observer.
     */
    @Override
    public final void onPlayerControllerBind(TUIPlayerController controller) {
        TUIPlayerLog.v(TAG, "onPlayerControllerBind,tag:" + tag());
        controller.addPlayerObserver(this);
        onControllerBind(controller);
    }

    @Override
    public final void onPlayerControllerUnBind(TUIPlayerController controller) {
        // The observer is removed first, so onControllerUnBind runs with the layer already
        // detached from the controller.
        TUIPlayerLog.v(TAG, "onPlayerControllerUnBind,tag:" + tag());
        controller.removePlayerObserver(this);
        onControllerUnBind(controller);
    }

    public void onControllerBind(TUIPlayerController controller) {

    }

    public void onControllerUnBind(TUIPlayerController controller) {
    }

    /**
     * 点播播放器错误回调，转发到 {@link #onError(int, String)}
     */
    @Override
    public void onError(int code, String message, Bundle bundle) {
        onError(code, message);
    }

    @Override
    public void onPlayPrepare() {

    }

    @Override
    public void onFirstFrameRendered() {

    }

    @Override
    public void onRcvFirstIframe() {

    }

    @Override
    public void onResolutionChanged(long videoWidth, long videoHeight) {

    }

    @Override
    public void onSeek(float progress) {

    }

    @Override
    public void onPlayBegin() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onPlayLoading() {

    }

    @Override
    public void onPlayLoadingEnd() {

    }

    @Override
    public void onPlayProgress(long current, long duration, long playable) {

    }

    @Override
    public void onRecFileVideoInfo(TUIFileVideoInfo info) {

    }

    @Override
    public void onBindData(TUIVideoSource source) {

    }

    @Override
    public void onPlayEvent(ITUIVodPlayer iPlayer, int tiPlayerEvent, Bundle bundle) {

    }

    @Override
    public void onShortVideoDestroyed() {
    }

    @Override
    public void onRcvTrackInformation(List<TXTrackInfo> list) {
    }

    @Override
    public void onRcvSubTitleTrackInformation(List<TXTrackInfo> list) {
    }

    /**
     * Same rule as the base class: true only while a manager is set and the layer is not hidden.
     */
    @Override
    public boolean isShowing() {
        return mLayerManger != null && mIsShow;
    }

    @Override
    public void onViewRecycled(TUIBaseVideoView videoView) {

    }

    @Override
    public void onExtInfoChanged(TUIVideoSource source) {

    }
}
