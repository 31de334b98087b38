package com.tencent.qcloud.tuiplayer.core.api.ui.player;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlayerLiveConfig;
import com.tencent.qcloud.tuiplayer.core.strategy.listener.ITUILiveConfigListener;
import com.tencent.qcloud.tuiplayer.core.strategy.PlayStrategy;

import java.util.ArrayList;

/**
 * 播放器接口，定义了直播的常用操作接口。
 * ITUILivePlayer继承ITUIBasePlayer，因此也具备了播放的基本功能。
 */
public interface ITUILivePlayer extends ITUIBasePlayer, ITUILiveConfigListener {

    /**
     * 预播放直播源，需要在{@link #startPlay(TUILiveSource)} 之前调用
     *
     * @param source 播放源
     * @see TUILiveSource
     */
    void prePlay(TUILiveSource source);


    /**
     * 直播配置变更回调
     *
     * @param strategy 变更后的配置
     */
    @Override
    void onLiveConfigChanged(PlayStrategy strategy);

    /**
     * 音量大小提示
     *
     * @param intervalMs
     * @return
     */
    int enableVolumeEvaluation(int intervalMs);

    /**
     * 接收 SEI 消息
     *
     * @param enable
     * @param payloadType
     * @return
     */
    int enableReceiveSeiMessage(boolean enable, int payloadType);

    /**
     * 获取流列表
     *
     * @return
     */
    ArrayList<V2TXLiveDef.V2TXLiveStreamInfo> getStreamList();

    /**
     * 切换流
     *
     * @param source 直播码流的播放源，具体参照{@link TUILiveSource}
     * @return
     */
    int switchStream(TUILiveSource source);

    /**
     * 设置画面旋转方向
     *
     * @param rotation 旋转角度
     */
    int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation);

    /**
     * 设置播放音量
     *
     * @param volume 拉流音量
     */
    int setPlayoutVolume(int volume);

    /**
     * 设置播放器属性
     *
     * @param key   字符串类型的键值
     * @param value 对象类型的数值
     */
    int setProperty(String key, Object value);

    /**
     * 播放器截图
     */
    int snapshot();

    /**
     * 开始本地录制
     *
     * @param param 本地录制参数，具体参考 {@link V2TXLiveDef.V2TXLiveLocalRecordingParams}
     */
    int startLocalRecording(V2TXLiveDef.V2TXLiveLocalRecordingParams param);

    /**
     * 停止本地录制
     */
    void stopLocalRecording();


    /**
     * 设置播放器配置
     *
     * @param mPlayConfig 播放器配置项
     */
    void setConfig(TUIPlayerLiveConfig mPlayConfig);

    /**
     * 获取播放器当前配置项
     */
    TUIPlayerLiveConfig getConfig();

    /**
     * 展示调试视图。
     */
    void showDebugView(boolean enable);

    /**
     * 注册监听器
     */
    void addLiveObserver(TUILiveObserver observer);

    /**
     * 移除监听器
     */
    void removeLiveObserver(TUILiveObserver observer);
}
