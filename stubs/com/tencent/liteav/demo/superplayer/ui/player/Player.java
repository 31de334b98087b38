// Stand-in for Tencent LiteAV's SuperPlayer (not served): a player controller and what it tells the player view.
package com.tencent.liteav.demo.superplayer.ui.player;

public interface Player {
    void setCallback(Callback callback);

    interface Callback {
        void onPause();

        void onResume();
    }
}
