/*
 * Gives typed access to the views of the volume/brightness gesture progress layout: an ImageView,
 * a ProgressBar and the LinearLayout root. Both inflate overloads build the view tree and pass it
 * to bind. bind finds each required child by id and throws if one is absent, so the instance only
 * holds views it was given.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.videoplayer.R;

public final class SuperplayerVideoVolumeBrightnessProgressLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView superplayerIvCenter;

  /**
   * Same object as rootView, because bind assigns the root itself here instead of looking up a
   * child.
   */
  @NonNull
  public final LinearLayout superplayerRlGestureProgressLayout;

  @NonNull
  public final ProgressBar superplayerPbProgressBar;

  public SuperplayerVideoVolumeBrightnessProgressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView superplayerIvCenter,
      @NonNull LinearLayout superplayerRlGestureProgressLayout,
      @NonNull ProgressBar superplayerPbProgressBar) {
    this.rootView = rootView;
    this.superplayerIvCenter = superplayerIvCenter;
    this.superplayerRlGestureProgressLayout = superplayerRlGestureProgressLayout;
    this.superplayerPbProgressBar = superplayerPbProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerVideoVolumeBrightnessProgressLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerVideoVolumeBrightnessProgressLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned; parent still supplies its
    // layout params, and attaching happens below only when asked.
    View root = inflater.inflate(R.layout.superplayer_video_volume_brightness_progress_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerVideoVolumeBrightnessProgressLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view in lookup order.
    missingId: {
      id = R.id.superplayer_iv_center;
      ImageView superplayerIvCenter = ViewBindings.findChildViewById(rootView, id);
      if (superplayerIvCenter == null) {
        break missingId;
      }

      LinearLayout superplayerRlGestureProgressLayout = (LinearLayout) rootView;

      id = R.id.superplayer_pb_progress_bar;
      ProgressBar superplayerPbProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (superplayerPbProgressBar == null) {
        break missingId;
      }

      return new SuperplayerVideoVolumeBrightnessProgressLayoutBinding((LinearLayout) rootView,
          superplayerIvCenter, superplayerRlGestureProgressLayout, superplayerPbProgressBar);
    }
    // Reached only by a break; the message carries the full package:type/entry name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
