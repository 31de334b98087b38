// Stand-in for Tencent TUIPlayer (not served): one key frame mark (time, text).
package com.tencent.qcloud.tuiplayer.core.api.model;

public class TUIKeyFrameInfo {
    public final float time;
    public final String content;

    public TUIKeyFrameInfo(float time, String content) {
        this.time = time;
        this.content = content;
    }
}
