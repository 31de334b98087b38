/*
 * Holds one placeholder drawable for the player UI, shared by all code that reads it.
 */
package com.tencent.liteav.demo.superplayer.ui.player;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ixvatia.base.mvvm.BaseApp;
import com.ixvatia.videoplayer.R;

public class PlayerHelpers {

    /**
     * Loaded once during class initialization, so BaseApp's context must already be available
     * before anything first touches this class.
     */
    public static final Drawable                   SUPER_PLAYER_DEFAULT_PLACEHOLDER = ContextCompat.getDrawable(BaseApp.Companion.getContext(), R.drawable.feed_default_place_holder);

}
