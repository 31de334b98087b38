/*
 * Binds the layout_exo_player layout, whose root is itself the media3 PlayerView, so the binding
 * holds that one view under two fields. inflate adds the root to a parent only when asked, then
 * bind casts it; no child lookup is needed.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.chat.R;

public final class LayoutExoPlayerBinding implements ViewBinding {
  @NonNull
  public final PlayerView rootView;

  @NonNull
  public final PlayerView playerView;

  public LayoutExoPlayerBinding(@NonNull PlayerView rootView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still gives the root the parent's layout params while
    // returning the root itself; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_exo_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExoPlayerBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so without this check a null root would yield a binding
    // whose two fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PlayerView player_view = (PlayerView) rootView;

    return new LayoutExoPlayerBinding((PlayerView) rootView, player_view);
  }
}
