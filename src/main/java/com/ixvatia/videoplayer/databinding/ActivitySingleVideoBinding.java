/*
 * Holds typed references to the activity_single_video layout, a root ConstraintLayout containing
 * one YSVideoView; inflate builds the layout and bind looks up that view by ID, throwing
 * NullPointerException with the resource name if it is absent.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.videoplayer.R;
import com.ixvatia.videoplayer.view.YSVideoView;

/** View binding for the activity_single_video layout. */
public final class ActivitySingleVideoBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  /**
   * Points at the same ConstraintLayout as root, since bind passes rootView for both.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final YSVideoView videoView;

  public ActivitySingleVideoBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentRoot, @NonNull YSVideoView videoView) {
    this.root = root;
    this.contentRoot = contentRoot;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySingleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_single_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleVideoBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a non-ConstraintLayout root fails with
    // ClassCastException instead of the missing-view error.
    ConstraintLayout root = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.videoView;
      YSVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      // A missing video view skips the constructor and drops to the error path below.
      if (videoView == null) {
        break missingId;
      }

      return new ActivitySingleVideoBinding(root, root, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
