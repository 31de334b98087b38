// Stand-in for Tencent LiteAV (not served): VOD player options (type only, in the player API).
package com.tencent.rtmp;

public class TXVodPlayConfig {
}
