// Stand-in for Tencent TUIPlayer (not served): information of a VOD file reported by the player.
package com.tencent.qcloud.tuiplayer.core.api.model;

import java.util.List;

public class TUIFileVideoInfo {
    private String url;
    private String coverUrl;
    private String playName;
    private String playDescription;
    private int duration;
    private TUIImageSpriteInfo spriteInfo;
    private List<TUIKeyFrameInfo> tuiKeyFrameInfoList;
    private String drmType;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public String getPlayName() { return playName; }
    public void setPlayName(String playName) { this.playName = playName; }
    public String getPlayDescription() { return playDescription; }
    public void setPlayDescription(String playDescription) { this.playDescription = playDescription; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public TUIImageSpriteInfo getSpriteInfo() { return spriteInfo; }
    public void setSpriteInfo(TUIImageSpriteInfo spriteInfo) { this.spriteInfo = spriteInfo; }
    public List<TUIKeyFrameInfo> getTuiKeyFrameInfoList() { return tuiKeyFrameInfoList; }
    public void setTuiKeyFrameInfoList(List<TUIKeyFrameInfo> list) { this.tuiKeyFrameInfoList = list; }
    public String getDrmType() { return drmType; }
    public void setDrmType(String drmType) { this.drmType = drmType; }
}
