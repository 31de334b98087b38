/*
 * Holds a play source's extra info object and a single attached observer, and tells that observer
 * whenever setExtInfoAndNotify replaces the info. attachView keeps only the latest observer; if
 * none is attached, the info is stored without any notification.
 */
package com.tencent.qcloud.tuiplayer.core.api.model;

import androidx.annotation.NonNull;

import com.tencent.liteav.base.util.LiteavLog;
import com.tencent.qcloud.tuiplayer.core.model.ITUISourceObserver;
import com.tencent.qcloud.tuiplayer.core.model.ITUIVideoSourceDelegate;

/**
 * TUIPlaySource 是播放资源的实体模型。
 */
public class TUIPlaySource implements ITUIVideoSourceDelegate, Cloneable {

    private static final String TAG = "TUIPlaySource";

    /**
     * 扩展视图类型，默认值为 -1。
     */
    @Deprecated
    public int extViewType = -1;

    private ITUISourceObserver mObserver;

    /**
     * Starts as a fresh placeholder object rather than null, so getExtInfo returns non-null until
     * a caller stores null.
     */
    protected Object extInfo = new Object();

    @Override
    public void attachView(ITUISourceObserver observer) {
        LiteavLog.i(TAG, "attachView:" + observer);
        this.mObserver = observer;
    }

    public void setExtInfoAndNotify(Object extInfo) {
        this.extInfo = extInfo;
        LiteavLog.i(TAG, "setExtInfoAndNotify:" + extInfo);
        if (mObserver != null) {
            mObserver.onExtInfoChanged(this);
        }
    }

    @NonNull
    @Override
    public TUIPlaySource clone() {
        try {
            // Object.clone copies the fields one by one, so the copy shares mObserver and the same
            // extInfo object with this source.
            return (TUIPlaySource) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException("clone failed, source:" + this + ",error: " + e);
        }
    }

    public Object getExtInfo() {
        return extInfo;
    }

    public int getExtViewType() {
        return extViewType;
    }

    public void setExtViewType(int extViewType) {
        this.extViewType = extViewType;
    }
}
