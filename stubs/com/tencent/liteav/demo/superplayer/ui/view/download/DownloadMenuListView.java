// Stand-in for Tencent LiteAV's SuperPlayer (not served): a part of the player controllers' layouts; draws nothing here.
package com.tencent.liteav.demo.superplayer.ui.view.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DownloadMenuListView extends FrameLayout {
    public DownloadMenuListView(Context context) {
        super(context);
    }

    public DownloadMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
