// Stand-in for Tencent LiteAV (not served): an audio/subtitle track of a VOD stream (type only, in the player API).
package com.tencent.rtmp;

public class TXTrackInfo {
}
