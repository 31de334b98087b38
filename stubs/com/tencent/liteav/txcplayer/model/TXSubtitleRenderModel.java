// Stand-in for Tencent LiteAV (not served): subtitle style options (type only, in the player API).
package com.tencent.liteav.txcplayer.model;

public class TXSubtitleRenderModel {
}
