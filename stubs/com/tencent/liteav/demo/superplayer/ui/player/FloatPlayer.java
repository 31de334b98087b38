// Stand-in for Tencent LiteAV's SuperPlayer (not served): the floating-window controller, its layout only.
package com.tencent.liteav.demo.superplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ixvatia.videoplayer.databinding.SuperplayerVodPlayerFloatBinding;

public class FloatPlayer extends RelativeLayout {
    public FloatPlayer(Context context) {
        this(context, null);
    }

    public FloatPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        SuperplayerVodPlayerFloatBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
