// Stand-in for Tencent LiteAV's SuperPlayer (not served): a video's description (address, length, cover).
package com.tencent.liteav.demo.superplayer.model;

public class VideoModel {
    public String videoURL = "";
    public int duration;
    public String placeholderImage;
}
