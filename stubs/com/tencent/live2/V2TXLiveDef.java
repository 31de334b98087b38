// Stand-in for Tencent LiteAV live (not served): definitions used by the live player API.
package com.tencent.live2;

public class V2TXLiveDef {
    public static class V2TXLiveStreamInfo {
        public int width;
        public int height;
        public int framerate;
        public String url;
    }

    public enum V2TXLiveRotation {
        V2TXLiveRotation0, V2TXLiveRotation90, V2TXLiveRotation180, V2TXLiveRotation270
    }

    public static class V2TXLiveLocalRecordingParams {
        public String filePath;
        public int interval;
    }
}
