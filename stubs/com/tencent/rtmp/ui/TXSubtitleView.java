// Stand-in for Tencent LiteAV (not served): the view subtitles are drawn into (nothing is drawn without the player).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXSubtitleView extends FrameLayout {
    public TXSubtitleView(Context context) {
        super(context);
    }

    public TXSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
