/*
 * Holds typed references to the item_video_player layout, a root ConstraintLayout with one
 * YSVideoView; inflate builds the layout and bind resolves that view by ID, throwing
 * NullPointerException with its resource name if absent.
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

/** View binding for the item_video_player layout. */
public final class ItemVideoPlayerBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentRoot;

  /**
   * Found under the ID video_view, not videoView; the field name alone does not match the layout
   * ID.
   */
  @NonNull
  public final YSVideoView videoView;

  public ItemVideoPlayerBinding(@NonNull ConstraintLayout root,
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
  public static ItemVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the inflater builds layout params for that parent
    // while the view stays unattached, leaving adding it to the caller.
    View root = inflater.inflate(R.layout.item_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPlayerBinding bind(@NonNull View rootView) {
    ConstraintLayout root = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.video_view;
      YSVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // root fills both root and contentRoot, so they are the same view.
      return new ItemVideoPlayerBinding(root, root, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
