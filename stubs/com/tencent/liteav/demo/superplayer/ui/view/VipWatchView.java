// Stand-in for Tencent LiteAV's SuperPlayer (not served): a part of the player controllers' layouts; draws nothing here.
package com.tencent.liteav.demo.superplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VipWatchView extends FrameLayout {
    public VipWatchView(Context context) {
        super(context);
    }

    public VipWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
