/*
 * Holds typed references to the activity_video_player layout: two AppCompatTextView entries and a
 * RecyclerView inside a root ConstraintLayout. inflate builds the layout and hands it to bind,
 * which resolves the three children by ID in a fixed order and throws NullPointerException naming
 * the first one it cannot find.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.videoplayer.R;

/** View binding for the activity_video_player layout. */
public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  /**
   * Alias of root; bind passes the same ConstraintLayout for both fields.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final AppCompatTextView tvGoShortVideo;

  @NonNull
  public final AppCompatTextView tvGoSingleVideo;

  @NonNull
  public final RecyclerView videoRV;

  public ActivityVideoPlayerBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentRoot, @NonNull AppCompatTextView tvGoShortVideo,
      @NonNull AppCompatTextView tvGoSingleVideo, @NonNull RecyclerView videoRV) {
    this.root = root;
    this.contentRoot = contentRoot;
    this.tvGoShortVideo = tvGoShortVideo;
    this.tvGoSingleVideo = tvGoSingleVideo;
    this.videoRV = videoRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, not the parent, which bind must
    // receive.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    ConstraintLayout root = (ConstraintLayout) rootView;

    int id;
    // Lookups run in this order, tvGoShortVideo, tvGoSingleVideo, then videoRV, each overwriting
    // id first; e.g. if only videoRV is missing, id ends as R.id.videoRV and that name appears in
    // the message.
    missingId: {
      id = R.id.tvGoShortVideo;
      AppCompatTextView tvGoShortVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvGoShortVideo == null) {
        break missingId;
      }

      id = R.id.tvGoSingleVideo;
      AppCompatTextView tvGoSingleVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSingleVideo == null) {
        break missingId;
      }

      id = R.id.videoRV;
      RecyclerView videoRV = ViewBindings.findChildViewById(rootView, id);
      if (videoRV == null) {
        break missingId;
      }

      // The object is built only once all three lookups have returned non-null views.
      return new ActivityVideoPlayerBinding(root, root, tvGoShortVideo, tvGoSingleVideo, videoRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the name from getResourceName, e.g. package:id/videoRV.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
