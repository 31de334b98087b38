// Stand-in for Tencent TUIPlayer (not served): a live-stream source.
package com.tencent.qcloud.tuiplayer.core.api.model;

public class TUILiveSource extends TUIPlaySource {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
