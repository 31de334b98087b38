// Stand-in for Tencent TUIPlayer (not served): thumbnail sprite of a video (WebVTT URL and image URLs).
package com.tencent.qcloud.tuiplayer.core.api.model;

import java.util.List;

public class TUIImageSpriteInfo {
    public final String webVttUrl;
    public final List<String> imageUrls;

    public TUIImageSpriteInfo(String webVttUrl, List<String> imageUrls) {
        this.webVttUrl = webVttUrl;
        this.imageUrls = imageUrls;
    }
}
