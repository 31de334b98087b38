/*
 * Holds typed references to the views of the activity_short_video layout, whose root
 * ConstraintLayout contains a TUIShortVideoView; inflate builds the layout and bind resolves the
 * player view by ID, throwing if it is missing.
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

import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoView;
import com.ixvatia.videoplayer.R;

/** View binding for the activity_short_video layout. */
public final class ActivityShortVideoBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  /**
   * Same object as root: bind passes the root layout for both, so there is no separate content
   * view to look up.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final TUIShortVideoView shortVideoView;

  public ActivityShortVideoBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentRoot, @NonNull TUIShortVideoView shortVideoView) {
    this.root = root;
    this.contentRoot = contentRoot;
    this.shortVideoView = shortVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout params suited to
    // parent without adding it.
    View root = inflater.inflate(R.layout.activity_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortVideoBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another type throws ClassCastException even when the
    // player view is present.
    ConstraintLayout root = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.shortVideoView;
      TUIShortVideoView shortVideoView = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoView == null) {
        break missingId;
      }

      return new ActivityShortVideoBinding(root, root, shortVideoView);
    }
    // Reached only by the break above; id still holds R.id.shortVideoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
