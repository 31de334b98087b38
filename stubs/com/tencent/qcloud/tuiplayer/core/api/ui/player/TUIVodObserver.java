// Stand-in for Tencent TUIPlayer (not served): events of a VOD player.
package com.tencent.qcloud.tuiplayer.core.api.ui.player;

import android.os.Bundle;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.player.ITUIBasePlayerObserver;
import com.tencent.rtmp.TXTrackInfo;

import java.util.List;

public interface TUIVodObserver extends ITUIBasePlayerObserver {
    void onError(int code, String message, Bundle bundle);

    void onPlayPrepare();

    void onFirstFrameRendered();

    void onRcvFirstIframe();

    void onResolutionChanged(long videoWidth, long videoHeight);

    void onSeek(float progress);

    void onPlayBegin();

    void onPlayPause();

    void onPlayStop();

    void onPlayEnd();

    void onPlayLoading();

    void onPlayLoadingEnd();

    void onPlayProgress(long current, long duration, long playable);

    void onRecFileVideoInfo(TUIFileVideoInfo info);

    void onPlayEvent(ITUIVodPlayer player, int event, Bundle bundle);

    void onRcvTrackInformation(List<TXTrackInfo> list);

    void onRcvSubTitleTrackInformation(List<TXTrackInfo> list);
}
