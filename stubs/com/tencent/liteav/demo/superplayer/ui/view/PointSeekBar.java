// Stand-in for Tencent LiteAV's SuperPlayer (not served): a part of the player controllers' layouts; draws nothing here.
package com.tencent.liteav.demo.superplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PointSeekBar extends FrameLayout {
    public PointSeekBar(Context context) {
        super(context);
    }

    public PointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
