/*
 * Holds typed references to the play button, wave image, player view and save area of the answer
 * video layout. inflate creates the layout and passes it to bind, which finds each child by id in
 * order. The holder is built only when all four exist; otherwise bind throws, naming the first
 * missing id.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;
import com.ixvatia.chat.widget.ExoPlayerView;

/** Holds the views of the activity_video layout (the answer video page). */
public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnWave;

  @NonNull
  public final ExoPlayerView playerView;

  @NonNull
  public final LinearLayout saveLayout;

  /**
   * The constructor is public, so a holder can also be built from existing views without the
   * lookups in bind.
   */
  public ActivityVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnPlay,
      @NonNull ImageView btnWave, @NonNull ExoPlayerView playerView,
      @NonNull LinearLayout saveLayout) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnWave = btnWave;
    this.playerView = playerView;
    this.saveLayout = saveLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id set to the child that was not found. For example, a
    // missing playerView stops the lookup before saveLayout is searched.
    missingId: {
      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnWave;
      ImageView btnWave = ViewBindings.findChildViewById(rootView, id);
      if (btnWave == null) {
        break missingId;
      }

      id = R.id.playerView;
      ExoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.saveLayout;
      LinearLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException.
      return new ActivityVideoBinding((FrameLayout) rootView, btnPlay, btnWave, playerView,
          saveLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
