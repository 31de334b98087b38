/*
 * Holds typed references to the album screen's views: inflate builds the activity_album layout and
 * hands its root to bind, which looks up each required child by id. The binding is returned only
 * when all seven children are found. A missing child stops the lookup at the first absent id and
 * throws with that id's resource name. The root itself must be a ConstraintLayout, since bind
 * casts it.
 */
package com.ixvatia.imageselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.imageselector.R;
import com.ixvatia.imageselector.ui.widget.ImageSelectorBottomView;

/**
 * Album screen: close button and folder title, gradient tips line, limited-access banner, media grid and the bottom bar.
 */
public final class ActivityAlbumBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final FrameLayout bottomFrameLayout;

  @NonNull public final TextView currentTitle;

  @NonNull public final ImageView imageClose;

  @NonNull public final ImageSelectorBottomView imageSelectorBottomView;

  @NonNull public final ConstraintLayout permissionCL;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TextView topTips;

  public ActivityAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bottomFrameLayout, @NonNull TextView currentTitle, @NonNull ImageView imageClose, @NonNull ImageSelectorBottomView imageSelectorBottomView, @NonNull ConstraintLayout permissionCL, @NonNull RecyclerView recyclerView, @NonNull TextView topTips) {
    this.rootView = rootView;
    this.bottomFrameLayout = bottomFrameLayout;
    this.currentTitle = currentTitle;
    this.imageClose = imageClose;
    this.imageSelectorBottomView = imageSelectorBottomView;
    this.permissionCL = permissionCL;
    this.recyclerView = recyclerView;
    this.topTips = topTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand, so attachToParent true needs a
    // non-null parent; the returned root is the same either way.
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Each lookup breaks out of this labeled block on null; the return inside it runs only when
    // every child is found, and falling out of the block means one view was absent.
    missingId: {
      id = R.id.bottom_frame_layout;
      FrameLayout bottomFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrameLayout == null) {
        break missingId;
      }

      id = R.id.current_title;
      TextView currentTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentTitle == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.image_selector_bottom_view;
      ImageSelectorBottomView imageSelectorBottomView = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectorBottomView == null) {
        break missingId;
      }

      id = R.id.permission_cl;
      ConstraintLayout permissionCL = ViewBindings.findChildViewById(rootView, id);
      if (permissionCL == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_tips;
      TextView topTips = ViewBindings.findChildViewById(rootView, id);
      if (topTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityAlbumBinding((ConstraintLayout) rootView, bottomFrameLayout, currentTitle, imageClose, imageSelectorBottomView, permissionCL, recyclerView, topTips);
    }
    // Reached only through break missingId; getResourceName turns the failing id into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
