/*
 * Holds the on-demand player's tuning values, each with a default set at its declaration. These
 * cover preloading, buffering, resolution preference, progress interval, render, media and resume
 * modes, bitrate and seek switches, audio normalization, super-resolution mode, a display view
 * factory and an extension map. The nested Builder writes into one strategy object, and build
 * returns that same object, so a builder seeded with an existing strategy edits it in place.
 * Getters return stored values unchanged, and toString writes out every field as name:value text.
 */
package com.tencent.qcloud.tuiplayer.core.api;

import androidx.annotation.NonNull;

import com.tencent.qcloud.tuiplayer.core.api.anno.TUIMediaTypeParam;
import com.tencent.qcloud.tuiplayer.core.api.anno.TUIRenderModeParam;
import com.tencent.qcloud.tuiplayer.core.api.anno.TUIResumeModeParam;
import com.tencent.qcloud.tuiplayer.core.api.anno.TUISRModeParam;

import java.util.HashMap;
import java.util.Map;

/**
 * <h>Title</h>
 * <p>
 * 点播播放器自定义配置
 */
public class TUIPlayerVodStrategy {
    /**
     * 预加载并发数量
     * 默认值：3
     */
    private int mPreloadConcurrentCount = 3;

    /**
     * 预下载大小，默认值1。
     */
    private float mPreDownloadSize = 1.f;

    /**
     * 预加载缓冲区大小，默认0.5，单位MB
     */
    private float mPreloadBufferSizeInMB = 0.5f;

    /**
     * 播放器缓冲区上限，默认10
     */
    private float mMaxBufferSize = 10;

    /**
     * 偏好的分片分辨率
     */
    private long mPreferredResolution = 921600;

    /**
     * 进度回调间隔,默认500
     */
    private int mProgressInterval = 500;

    /**
     * 画面翻转模式
     */
    @TUIRenderModeParam
    private int mRenderMode = 0;

    /**
     * 扩展字段
     */
    private final Map<String, Object> mExtInfoMap = new HashMap<>();

    /**
     * 预加载视频播放的延时时间，默认10000
     */
    private long mPreloadPlayDelayTime = 10 * 1000;

    /**
     * 播放器的内核类型
     */
    @TUIMediaTypeParam
    private int mMediaType = 0;

    /**
     * 播放模式
     */
    @TUIResumeModeParam
    private int mResumeModel = 0;

    /**
     * 是否开启自动码率
     */
    private boolean mEnableAutoBitrate;

    /**
     * 是否开启精准seek，默认开启
     */
    private boolean mEnableAccurateSeek = true;

    /**
     * 音量均衡系数，默认1
     */
    public float mAudioNormalization = 1f;

    /**
     * Defaults to false; read through isRetainPreVod and set by setIsRetainPreVod.
     */
    private boolean mIsRetainPre = false;

    /**
     * Super-resolution mode, defaulting to 0; read through getSuperResolutionMode and set by
     * setSuperResolutionMode.
     */
    @TUISRModeParam
    private int mSRMode = 0;

    /**
     * 视图工厂
     */
    private IDisplayViewFactory mDisplayViewFactory;

    @NonNull
    @Override
    public String toString() {
        // Joins every field as comma-separated name:value pairs, and floats print with a decimal
        // point. Defaults start
        // "mPreloadConcurrentCount:3,mPreDownloadSize:1.0,mPreloadBufferSizeInMB:0.5,mMaxBufferSize:10.0".
        // The map prints with no fixed entry order, an unset factory prints as null, and
        // mIsRetainPre appears under the label mIsRetainPreVod.
        return "mPreloadConcurrentCount:" + mPreloadConcurrentCount +
                ",mPreDownloadSize:" + mPreDownloadSize +
                ",mPreloadBufferSizeInMB:" + mPreloadBufferSizeInMB +
                ",mMaxBufferSize:" + mMaxBufferSize +
                ",mPreferredResolution:" + mPreferredResolution +
                ",mProgressInterval:" + mProgressInterval +
                ",mRenderMode:" + mRenderMode +
                ",mExtInfoMap:" + mExtInfoMap +
                ",mPreloadPlayDelayTime:" + mPreloadPlayDelayTime +
                ",mMediaType:" + mMediaType +
                ",mResumeModel:" + mResumeModel +
                ",mDisplayViewFactory:" + mDisplayViewFactory +
                ",mEnableAutoBitrate:" + mEnableAutoBitrate +
                ",mEnableAccurateSeek:" + mEnableAccurateSeek +
                ",mIsRetainPreVod:" + mIsRetainPre +
                ",mSRMode:" + mSRMode +
                ",mAudioNormalization:" + mAudioNormalization;
    }

    /**
     * 音量均衡系数
     * @return {@link float}
     */
    public float getAudioNormalization() {
        return mAudioNormalization;
    }

    /**
     * 视图工厂
     * @return {@link IDisplayViewFactory}
     */
    public IDisplayViewFactory getDisplayViewFactory() {
        return mDisplayViewFactory;
    }

    /**
     * 扩展字段
     * @return {@link Map<String, Object>}
     */
    public Map<String, Object> getExtInfoMap() {
        // Returns the strategy's own map rather than a copy, so the caller's edits change this
        // strategy; setExtInfo clears this same map.
        return mExtInfoMap;
    }

    /**
     * 播放器缓冲区上限
     * @return {@link float}
     */
    public float getMaxBufferSize() {
        return mMaxBufferSize;
    }

    /**
     * 视频播放内核类型
     * @return {@link int}
     */
    public int getMediaType() {
        return mMediaType;
    }

    /**
     * 预下载视频大小
     * @return {@link float}
     */
    public float getPreDownloadSize() {
        return mPreDownloadSize;
    }

    /**
     * 偏好的分片分辨率
     * @return {@link long}
     */
    public long getPreferredResolution() {
        return mPreferredResolution;
    }

    /**
     * 预加载缓冲区大小
     * @return {@link float}
     */
    public float getPreloadBufferSizeInMB() {
        return mPreloadBufferSizeInMB;
    }

    /**
     * 预加载并发数量
     * @return {@link int}
     */
    public int getPreloadConcurrentCount() {
        return mPreloadConcurrentCount;
    }

    /**
     * 进度回调间隔
     * @return {@link int}
     */
    public int getProgressInterval() {
        return mProgressInterval;
    }

    /**
     * 画面翻转模式
     * @return 画面翻转模式
     */
    public int getRenderMode() {
        return mRenderMode;
    }

    /**
     * 播放模式
     * @return {@link int}
     */
    public int getResumeModel() {
        return mResumeModel;
    }

    /**
     * 超分模式，详看{@link TUISRModeParam}
     * @return {@link int}
     */
    @TUISRModeParam
    public int getSuperResolutionMode() {
        // Returns mSRMode, which stays 0 unless setSuperResolutionMode changed it.
        return mSRMode;
    }

    /**
     * 是否开启精准seek
     * @return {@link boolean}
     */
    public boolean isEnableAccurateSeek() {
        return mEnableAccurateSeek;
    }

    /**
     * 是否开启自动码率
     * @return {@link boolean}
     */
    public boolean isEnableAutoBitrate() {
        // False unless enableAutoBitrate(true) was called, since the field has no initializer.
        return mEnableAutoBitrate;
    }

    /**
     * 是否保留前一个点播视频
     * @return {@link boolean}
     */
    public boolean isRetainPreVod() {
        return mIsRetainPre;
    }

    /**
     * 构造器，用于生成TUIPlayerVodStrategy
     */
    public static class Builder {
        /**
         * The one instance that every setter writes to and build returns; the no-argument
         * constructor starts it from field defaults.
         */
        private TUIPlayerVodStrategy mStrategy = new TUIPlayerVodStrategy();

        public Builder() {}

        /**
         * 构造器
         *
         * @param strategy TUIPlayerVodStrategy实例
         */
        public Builder(TUIPlayerVodStrategy strategy) {
            // A null strategy falls back to a fresh default instance, so build never returns null.
            if (strategy != null) {
                // No copy is made, so setters on this builder change the passed strategy for every
                // holder of it.
                mStrategy = strategy;
            } else {
                mStrategy = new TUIPlayerVodStrategy();
            }
        }

        /**
         * 设置播放器的内核类型
         *
         * @param mediaType 视频播放内核类型
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder setMediaType(@TUIMediaTypeParam int mediaType) {
            // Stored as given with no range check; all setters below except setExtInfo do the
            // same.
            mStrategy.mMediaType = mediaType;
            return this;
        }

        /**
         * 设置播放模式
         *
         * @param resumeMode 播放模式
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder setResumeMode(@TUIResumeModeParam int resumeMode) {
            mStrategy.mResumeModel = resumeMode;
            return this;
        }

        /**
         * 设置最大预加载并发数
         *
         * @param count 预加载并发数
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder setPreloadCount(int count) {
            // A zero or negative count is kept as is; for example, setPreloadCount(-1) makes
            // getPreloadConcurrentCount return -1.
            mStrategy.mPreloadConcurrentCount = count;
            return this;
        }

        /**
         * 设置预下载大小
         *
         * @param size 预下载大小
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder setPreDownloadSize(float size) {
            // Stored unchanged, replacing the default of 1.
            mStrategy.mPreDownloadSize = size;
            return this;
        }

        /**
         * 设置预加载缓冲区
         *
         * @param size 预加载缓冲区大小
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder setPreLoadBufferSize(float size) {
            // Writes mPreloadBufferSizeInMB, so the value counts as megabytes; for example, 2f
            // means 2 MB.
            mStrategy.mPreloadBufferSizeInMB = size;
            return this;
        }

        /**
         * 设置播放器缓冲区上限
         *
         * @param size 播放器缓冲区上限
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder setMaxBufferSize(float size) {
            mStrategy.mMaxBufferSize = size;
            return this;
        }

        /**
         * 设置偏好的分片分辨率
         *
         * @param pr 偏好的分片分辨率
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder setPreferredResolution(long pr) {
            // Accepts any long, including 0 or a negative value, and stores it unchanged.
            mStrategy.mPreferredResolution = pr;
            return this;
        }

        /**
         * 进度回调间隔,默认500
         *
         * @param interval 进度回调间隔
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder setProgressInterval(int interval) {
            // Stored unchanged; 0 or a negative interval is not rejected.
            mStrategy.mProgressInterval = interval;
            return this;
        }

        /**
         * 设置画面翻转模式
         * @param mode 画面翻转模式
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder setRenderMode(@TUIRenderModeParam int mode) {
            mStrategy.mRenderMode = mode;
            return this;
        }

        /**
         * 设置扩展字段信息，每次调用会全量替换已有的扩展字段
         *
         * @param map 扩展字段信息
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder setExtInfo(Map<String, Object> map) {
            // Clearing before copying makes each call replace the whole map, and null leaves it
            // empty. Entries are copied, so later edits to the caller's map do not reach the
            // strategy.
            mStrategy.mExtInfoMap.clear();
            if (map != null) {
                mStrategy.mExtInfoMap.putAll(map);
            }

            return this;
        }

        /**
         * 设置是否开启自动码率，默认不开启
         * @param enableAutoBitrate 是否开启自动码率
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder enableAutoBitrate(boolean enableAutoBitrate) {
            // The field starts false, so auto bitrate stays off unless this is called with true.
            mStrategy.mEnableAutoBitrate = enableAutoBitrate;
            return this;
        }

        /**
         * 设置是否开启精准seek，默认开启
         * @param enableAccurateSeek 是否开启精准seek
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder setEnableAccurateSeek(boolean enableAccurateSeek) {
            // The only way to turn accurate seek off, since the field starts as true.
            mStrategy.mEnableAccurateSeek = enableAccurateSeek;
            return this;
        }

        /**
         * 设置视图工厂
         *
         * @param factory 视图工厂
         * @return TUIPlayerVodStrategy.Builder
         * @see IDisplayViewFactory
         */
        public Builder setDisplayViewFactory(IDisplayViewFactory factory) {
            mStrategy.mDisplayViewFactory = factory;
            return this;
        }

        /**
         * 设置音量均衡系数
         * @param audioNormalization 音量均衡系数
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder setAudioNormalization(float audioNormalization) {
            // Writes the same field that getAudioNormalization reads, which defaults to 1f.
            mStrategy.mAudioNormalization = audioNormalization;
            return this;
        }

        /**
         * 设置是否保留前一个点播视频
         * @param retain 是否保留
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder setIsRetainPreVod(boolean retain) {
            // Backs isRetainPreVod; defaults to false.
            mStrategy.mIsRetainPre = retain;
            return this;
        }

        /**
         * 设置超分模式
         * @param srMode 超分模式
         * @return TUIPlayerVodStrategy.Builder
         */
        public Builder setSuperResolutionMode(@TUISRModeParam int srMode) {
            mStrategy.mSRMode = srMode;
            return this;
        }

        /**
         * 生成TUIPlayerVodStrategy
         *
         * @return TUIPlayerVodStrategy
         */
        public TUIPlayerVodStrategy build() {
            // Returns the builder's own instance each time, so a setter called after build still
            // changes the strategy already handed out.
            return mStrategy;
        }
    }
}
