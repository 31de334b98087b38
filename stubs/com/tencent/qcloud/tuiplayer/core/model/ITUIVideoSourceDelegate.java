// Stand-in for Tencent TUIPlayer (not served): a play source that a view can observe.
package com.tencent.qcloud.tuiplayer.core.model;

public interface ITUIVideoSourceDelegate {
    void attachView(ITUISourceObserver observer);
}
