// Stand-in for Tencent TUIPlayer (not served): live player options (type only, in the player API).
package com.tencent.qcloud.tuiplayer.core.api.model;

public class TUIPlayerLiveConfig {
}
