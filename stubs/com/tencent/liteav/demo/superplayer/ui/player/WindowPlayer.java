// Stand-in for Tencent LiteAV's SuperPlayer (not served): the window-mode controller; its pause and play
// buttons reach the player view's callback.
package com.tencent.liteav.demo.superplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ixvatia.videoplayer.databinding.SuperplayerVodPlayerWindowBinding;

public class WindowPlayer extends RelativeLayout implements Player {
    private Callback callback;

    public WindowPlayer(Context context) {
        this(context, null);
    }

    public WindowPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the pause and resume buttons are wired here, to a two-method callback. The other
        // controls in the layout do nothing, unlike SuperPlayer's window controller.
        SuperplayerVodPlayerWindowBinding binding = SuperplayerVodPlayerWindowBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ivPause.setOnClickListener(v -> {
            if (callback != null) callback.onPause();
        });
        binding.resume.setOnClickListener(v -> {
            if (callback != null) callback.onResume();
        });
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
