/*
 * Carries the live player's settings: a display view factory, whether to keep the previous live
 * video, a render mode and an extension map. Values change only through the nested Builder. The
 * Builder writes straight into one strategy object, and build returns that same object. So a
 * builder made from an existing strategy edits it in place, and repeated build calls return the
 * same instance.
 */
package com.tencent.qcloud.tuiplayer.core.api;

import com.tencent.qcloud.tuiplayer.core.api.anno.TUIRenderModeParam;

import java.util.HashMap;
import java.util.Map;

/**
 * <h>Title</h>
 * <p>
 * 直播播放器自定义配置
 */
public class TUIPlayerLiveStrategy {
    /**
     * Null until setDisplayViewFactory is called, so callers of the getter must allow for null.
     */
    private IDisplayViewFactory mDisplayViewFactory;
    /**
     * 是否保留前一个直播视频
     */
    private boolean mIsRetainPreLive = false;

    /**
     * 画面翻转模式
     */
    @TUIRenderModeParam
    private int mRenderMode = 0;

    /**
     * 直播扩展字段
     */
    private final Map<String, Object> mExtInfoMap = new HashMap<>();

    /**
     * 视图工厂设置
     * @return IDisplayViewFactory
     */
    public IDisplayViewFactory getDisplayViewFactory() {
        return mDisplayViewFactory;
    }

    /**
     * 获取扩展字段
     * @return 扩展字段
     */
    public Map<String, Object> getExtInfoMap() {
        // Returns the strategy's own map rather than a copy, so changes made through it alter this
        // strategy.
        return mExtInfoMap;
    }

    /**
     * 获取画面翻转模式
     * @return 画面翻转模式
     */
    public int getRenderMode() {
        return mRenderMode;
    }

    /**
     * 是否保留前一个直播视频
     * @return 是否保留前一个直播视频
     */
    public boolean isRetainPreLive() {
        return mIsRetainPreLive;
    }

    /**
     * 构造器，用于生成TUIPlayerLiveStrategy
     */
    public static class Builder {
        private TUIPlayerLiveStrategy mStrategy = new TUIPlayerLiveStrategy();

        /**
         * 构造器
         */
        public Builder() {}

        /**
         * 构造器
         *
         * @param strategy TUIPlayerLiveStrategy实例
         */
        public Builder(TUIPlayerLiveStrategy strategy) {
            // A null argument falls back to a fresh default instance, so build never returns null.
            if (strategy != null) {
                // No copy is made, so each setter changes the passed strategy for everyone holding
                // it.
                mStrategy = strategy;
            } else {
                mStrategy = new TUIPlayerLiveStrategy();
            }
        }

        /**
         * 设置视图工厂
         *
         * @param factory 视图工厂
         * @return TUIPlayerLiveStrategy.Builder
         * @see IDisplayViewFactory
         */
        public Builder setDisplayViewFactory(IDisplayViewFactory factory) {
            mStrategy.mDisplayViewFactory = factory;
            return this;
        }

        /**
         * 设置扩展字段信息，每次调用会全量替换已有的扩展字段
         *
         * @param map 扩展字段信息
         * @return TUIPlayerLiveStrategy.Builder
         */
        public Builder setExtInfo(Map<String, Object> map) {
            // Clearing first makes each call replace the whole map. For example, setExtInfo with
            // {a:1} followed by setExtInfo(null) leaves the map empty.
            mStrategy.mExtInfoMap.clear();
            if (map != null) {
                mStrategy.mExtInfoMap.putAll(map);
            }

            return this;
        }

        /**
         * 设置是否保留前一个Live视频，默认不开启
         *
         * @param retain 是否保留前一个Live视频
         * @return TUIPlayerLiveStrategy.Builder
         */
        public Builder setIsRetainPreLive(boolean retain) {
            mStrategy.mIsRetainPreLive = retain;
            return this;
        }

        /**
         * 设置画面翻转模式
         * @param mode 画面翻转模式
         * @return TUIPlayerLiveStrategy.Builder
         */
        public Builder setRenderMode(@TUIRenderModeParam int mode) {
            mStrategy.mRenderMode = mode;
            return this;
        }

        /**
         * 生成TUIPlayerLiveStrategy
         *
         * @return TUIPlayerLiveStrategy
         */
        public TUIPlayerLiveStrategy build() {
            // Hands back the builder's own instance, so setters called after build still change
            // the returned strategy.
            return mStrategy;
        }
    }
}
