// Stand-in for Tencent TUIPlayer / LiteAV (not served): type used by the app's TUIPlayer files.
package com.tencent.qcloud.tuiplayer.core.api.model;

public class TUIPlayerLiveConfig {
}
