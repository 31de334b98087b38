// Stand-in for Tencent TUIPlayer (not served): one bitrate of a stream (type only, in the player API).
package com.tencent.qcloud.tuiplayer.core.api.model;

public class TUIPlayerBitrateItem {
}
