package com.tencent.qcloud.tuiplayer.core.api.ui.player;

import android.view.Surface;

import androidx.annotation.NonNull;

import com.tencent.liteav.txcplayer.model.TXSubtitleRenderModel;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlayerBitrateItem;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.strategy.PlayStrategy;
import com.tencent.qcloud.tuiplayer.core.strategy.listener.ITUIVodConfigListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXTrackInfo;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.ui.TXSubtitleView;

import java.util.List;

/**
 * 视频点播播放器，继承ITUIBasePlayer，具备了播放的基本功能。
 * 另外，提供了以下常用功能:
 * <ul>
 *     <li>循环播放。</li>
 *     <li>TRTC连麦。</li>
 *     <li>切换/获取多码率。</li>
 *     <li>获取当前音轨/字幕轨信息</li>
 * </ul>
 */
public interface ITUIVodPlayer extends ITUIBasePlayer, ITUIVodConfigListener {

    /**
     * 注册监听器
     */
    void addPlayerObserver(TUIVodObserver observer);

    /**
     * 移除监听器
     */
    void removePlayerObserver(TUIVodObserver observer);

    /**
     * 预播放点播源，需要在{@link #startPlay(TUIVideoSource)} 之前调用
     *
     * @param source 视频点播数据源
     * @see TUIVideoSource
     */
    void prePlay(TUIVideoSource source);

    /**
     * 使能硬件解码
     */
    boolean enableHardwareDecode(boolean enable);

    /**
     * 设置音量均衡
     */
    void setAudioNormalization(float volumeDecibel);

    /**
     * 设置是否主动请求音频焦点
     */
    boolean setRequestAudioFocus(boolean focus);

    /**
     * 设置点播音量
     *
     * @param volume 音量值
     */
    void setAudioPlayoutVolume(int volume);

    /**
     * 设置码率索引
     */
    void setBitrateIndex(int index);

    /**
     * 设置点播播放器配置
     */
    void setConfig(TXVodPlayConfig config);

    /**
     * 设置扩展参数
     */
    void setStringOption(String key, Object value);

    /**
     * 获取播放视频宽度
     */
    int getWidth();

    /**
     * 获取播放视频高度
     */
    int getHeight();

    /**
     * 获取缓存时长
     */
    float getBufferDuration();

    /**
     * 获取可播放时长
     */
    float getPlayableDuration();

    /**
     * 获取当前码率索引
     */
    int getBitrateIndex();

    /**
     * 设置播放器的初始播放时间
     */
    void setStartTime(float startTime);

    /**
     * 获取播放器当前配置项
     */
    TXVodPlayConfig getConfig();

    /**
     * 选择音轨/字幕轨。
     */
    void selectTrack(int index);

    /**
     * 取消选择音轨/字幕轨。
     */
    void deselectTrack(int index);

    /**
     * 获取音轨信息。
     */
    List<TXTrackInfo> getAudioTrackInfo();

    /**
     * 获取字幕轨信息。
     */
    List<TXTrackInfo> getSubtitleTrackInfo();

    /**
     * 截图
     */
    void snapshot(TXLivePlayer.ITXSnapshotListener listener);

    /**
     * 设置TRTC连麦融合。
     *
     * @param obj TRTCCloud实例
     */
    void attachTRTC(Object obj);

    /**
     * 解除TRTC连麦融合
     */
    void detachTRTC();

    /**
     * 获取当前播放时间
     */
    float getCurrentPlayTime();

    /**
     * 获取当前播放进度
     */
    float getCurrentPlaybackTime();

    /**
     * 设置是否循环播放
     */
    void setLoop(boolean loop);

    /**
     * 是否循环播放
     */
    boolean isLoop();

    /**
     * 设置是否开启镜像模式
     */
    void setMirror(boolean mirror);

    /**
     * 设置视频画面的旋转角度。
     */
    void setRenderRotation(int rotation);

    /**
     * 跳转到指定播放位置
     */
    void seekTo(float position);

    /**
     * 设置 token
     */
    void setToken(String token);

    /**
     * 设置播放速率
     */
    void setRate(float rate);

    /**
     * 获取视频总时长
     */
    float getDuration();

    /**
     * 获取支持的分辨率列表
     */
    List<TUIPlayerBitrateItem> getSupportResolution();

    /**
     * 切换分辨率
     */
    void switchResolution(long bitrate);

    /**
     * 全局分辨率变更回调
     */
    @Override
    void onGlobalResolutionChanged(long resolution);

    /**
     * 点播配置变更回调
     */
    @Override
    void onVodConfigChanged(PlayStrategy strategy);

    /**
     * 向播放器添加字幕
     *
     * @param url  字幕URL地址
     * @param type 字幕类型
     * @param name 字幕名称
     */
    void addSubtitleSource(@NonNull String url, @NonNull String type, String name);

    /**
     * 设置字幕视图
     */
    void setSubtitleView(TXSubtitleView subTitleView);

    /**
     * 设置字幕样式
     */
    void setSubtitleStyle(TXSubtitleRenderModel style);

    /**
     * 设置TUIVodPlayer的渲染Surface
     */
    void setSurface(final Surface surface);
}
