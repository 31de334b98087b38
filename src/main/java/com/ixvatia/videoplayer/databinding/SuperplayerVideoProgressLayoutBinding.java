/*
 * Binds a progress layout whose LinearLayout root holds a thumbnail image, a progress bar and a
 * time label. inflate hands the inflated root to bind, which looks up the three children in order.
 * The root is exposed twice, as rootView and as progressLayout. The first absent child ends the
 * lookup with an exception naming its resource id.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.videoplayer.R;

public final class SuperplayerVideoProgressLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivProgressThumbnail;

  /**
   * The same object as rootView, so a change made through either field affects the one view.
   */
  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgressTime;

  public SuperplayerVideoProgressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProgressThumbnail, @NonNull LinearLayout progressLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView tvProgressTime) {
    this.rootView = rootView;
    this.ivProgressThumbnail = ivProgressThumbnail;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.tvProgressTime = tvProgressTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerVideoProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerVideoProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.superplayer_video_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerVideoProgressLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.superplayer_iv_progress_thumbnail;
      // If the thumbnail is missing, the break happens before the root is cast, so a root of the
      // wrong type goes unnoticed until a later call.
      ImageView ivProgressThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressThumbnail == null) {
        break missingId;
      }

      // The root layout itself is also exposed as progressLayout.
      LinearLayout progressLayout = (LinearLayout) rootView;

      // The root is not searched by findChildViewById, so it was taken by cast just above. That
      // cast throws ClassCastException before this lookup if the root is not a LinearLayout.
      id = R.id.superplayer_pb_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_progress_time;
      TextView tvProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTime == null) {
        break missingId;
      }

      // This cast already succeeded for progressLayout, so it cannot fail here.
      return new SuperplayerVideoProgressLayoutBinding((LinearLayout) rootView, ivProgressThumbnail,
          progressLayout, progressBar, tvProgressTime);
    }
    // id holds the first missing child. If only superplayer_tv_progress_time is absent, the
    // thumbnail and progress bar lookups pass and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
