// Stand-in for Tencent TUIPlayer (not served): a VOD source (URL, cover, or app id + file id + signature).
package com.tencent.qcloud.tuiplayer.core.api.model;

public class TUIVideoSource extends TUIPlaySource {
    private String videoURL;
    private String coverPictureUrl;
    private int appId;
    private String fileId;
    private String pSign;

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getCoverPictureUrl() {
        return coverPictureUrl;
    }

    public int getAppId() {
        return appId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getPSign() {
        return pSign;
    }
}
