// Stand-in for Tencent TUIPlayer / LiteAV (not served): type used by the app's TUIPlayer files.
package com.tencent.rtmp.ui;

public class TXSubtitleView {
}
