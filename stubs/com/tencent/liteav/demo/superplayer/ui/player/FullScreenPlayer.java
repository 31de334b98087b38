// Stand-in for Tencent LiteAV's SuperPlayer (not served): the full-screen controller, its layout only.
package com.tencent.liteav.demo.superplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ixvatia.videoplayer.databinding.SuperplayerVodPlayerFullscreenBinding;

public class FullScreenPlayer extends RelativeLayout {
    public FullScreenPlayer(Context context) {
        this(context, null);
    }

    public FullScreenPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the layout is inflated here. None of its controls get listeners, unlike
        // SuperPlayer's full-screen controller.
        SuperplayerVodPlayerFullscreenBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
