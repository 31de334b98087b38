/*
 * Turns play sources into PlayItem objects configured by a PlayStrategy, reads on-demand video
 * metadata out of a player event Bundle, and compares sources for equality. createPlayItems runs
 * createPlayItem on each source, which keys every item through buildCacheKey and then asks the
 * strategy for its target status. The comparison helpers and getSourceType classify sources
 * without touching any state, and the class holds no fields.
 */
package com.tencent.qcloud.tuiplayer.core.tools;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIImageSpriteInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIKeyFrameInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.strategy.PlayStrategy;
import com.tencent.qcloud.tuiplayer.core.model.PlayItem;

import java.util.ArrayList;
import java.util.List;

public class StrategyHelper {

    /**
     * Returns null for a null list but an empty list for an empty one. Null entries are skipped
     * because createPlayItem returns null for them, so the result can be shorter than the input
     * while keeping its order.
     */
    public static List<PlayItem> createPlayItems(List<TUIPlaySource> targetModelList, PlayStrategy targetStrategy, int expectedLevel, Handler uiHandler) {
        if (targetModelList == null) return null;

        List<PlayItem> playItemList = new ArrayList<>();
        for (TUIPlaySource tuiPlaySource : targetModelList) {
            PlayItem playItem = createPlayItem(tuiPlaySource, targetStrategy, expectedLevel, uiHandler);
            if (playItem != null) playItemList.add(playItem);
        }
        return playItemList;
    }

    /**
     * Returns 1 for on-demand video sources, 2 for live sources and 3 for any other source.
     */
    public static int getSourceType(TUIPlaySource tuiPlaySource) {
        int type = 3;
        if (tuiPlaySource instanceof TUIVideoSource) {
            type = 1;
        } else if (tuiPlaySource instanceof TUILiveSource) {
            type = 2;
        }
        return type;
    }

    /**
     * The target status is resolved last, so resolveTargetStatus sees an item that already carries
     * its cache key, expected level, pre-download size and handler. strategy must not be null,
     * because its config is read unconditionally.
     */
    public static PlayItem createPlayItem(TUIPlaySource target, PlayStrategy strategy, int expectedLevel, Handler uiHandler) {
        if (target == null) return null;

        String cacheKey = buildCacheKey(target);
        PlayItem targetItem = new PlayItem(cacheKey, target);
        targetItem.setExpectedLevel(expectedLevel);
        targetItem.setPreDownloadSize(strategy.getStrategyConfig().getPreDownloadSize());
        targetItem.setHandler(uiHandler);
        targetItem.setTargetStatus(strategy.resolveTargetStatus(targetItem));

        return targetItem;
    }

    /**
     * Each field is read by its event key. A missing string leaves that field null, and a missing
     * duration becomes 0.
     */
    public static TUIFileVideoInfo parseVideoInfo(Bundle bundle) {
        if (bundle == null) {
            TUIPlayerLog.w("StrategyHelper","parseVideoInfoFromData with a null data");
            return null;
        }

        TUIFileVideoInfo videoInfo = new TUIFileVideoInfo();
        videoInfo.setUrl(bundle.getString("EVT_PLAY_URL"));
        videoInfo.setCoverUrl(bundle.getString("EVT_PLAY_COVER_URL"));
        videoInfo.setPlayName(bundle.getString("EVT_PLAY_NAME"));
        videoInfo.setPlayDescription(bundle.getString("EVT_PLAY_DESCRIPTION"));
        videoInfo.setDuration(bundle.getInt("EVT_PLAY_DURATION", 0));

        String spriteVttUrl = bundle.getString("EVT_IMAGESPRIT_WEBVTTURL");
        ArrayList<String> spriteImageUrlList = bundle.getStringArrayList("EVT_IMAGESPRIT_IMAGEURL_LIST");
        // Sprite info is set only when the WebVTT URL is non-empty and the image list is present;
        // otherwise it stays unset.
        if (!TextUtils.isEmpty(spriteVttUrl) && spriteImageUrlList != null) {
            videoInfo.setSpriteInfo(new TUIImageSpriteInfo(spriteVttUrl, spriteImageUrlList));
        }

        List<String> contentlist = bundle.getStringArrayList("EVT_KEY_FRAME_CONTENT_LIST");
        float[] timelist = bundle.getFloatArray("EVT_KEY_FRAME_TIME_LIST");
        if (contentlist != null && timelist != null) {
            List<TUIKeyFrameInfo> keyFrameInfo = new ArrayList<>(timelist.length);
            // Times and contents are paired by index and cut to the shorter list. For example,
            // three times and two contents give two key frames.
            for (int i = 0; i < timelist.length && i < contentlist.size(); i++) {
                keyFrameInfo.add(new TUIKeyFrameInfo(timelist[i], contentlist.get(i)));
            }
            videoInfo.setTuiKeyFrameInfoList(keyFrameInfo);
        }

        videoInfo.setDrmType(bundle.getString("EVT_DRM_TYPE"));
        return videoInfo;
    }

    private static native String generateCacheKey(String key);

    /**
     * The key comes from the native generateCacheKey, fed the identity hash code as a decimal
     * string. It therefore follows the object instance rather than its contents: reusing one
     * instance reproduces the same input, while a separate instance with equal fields is keyed
     * from its own hash code.
     */
    public static String buildCacheKey(TUIPlaySource target) {
        return generateCacheKey(System.identityHashCode(target) + "");
    }

    public static boolean isSameVideoSource(TUIVideoSource source, TUIVideoSource other) {
        if (source == null || other == null) return false;

        // A non-empty URL on source decides alone: the result is then plain URL equality, and file
        // IDs are ignored.
        if (!TextUtils.isEmpty(source.getVideoURL())) {
            return TextUtils.equals(source.getVideoURL(), other.getVideoURL());
        }

        // Without a URL on source, both file IDs must be non-empty and equal, and the app IDs must
        // match. Two sources that both lack a URL and a file ID compare false.
        return !TextUtils.isEmpty(source.getFileId()) && !TextUtils.isEmpty(other.getFileId())
                && source.getAppId() == other.getAppId()
                && TextUtils.equals(source.getFileId(), other.getFileId());
    }

    public static boolean isSameLiveSource(TUILiveSource source, TUILiveSource other) {
        // An empty URL on source gives false, even if other's URL is empty too.
        if (source == null || other == null || TextUtils.isEmpty(source.getUrl())) return false;

        return TextUtils.equals(source.getUrl(), other.getUrl());
    }
}
