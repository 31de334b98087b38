/*
 * Binds the item_feed_ad row layout: an ExposureRConstraintLayout root holding an image
 * placeholder and a frame that receives ad content. bind finds the two children by id, then casts
 * the root and stores it twice, as rootView and as container. inflate passes its new view straight
 * to bind.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.feed.R;
import com.ixvatia.feed.view.ExposureRConstraintLayout;

public final class ItemFeedAdBinding implements ViewBinding {
  @NonNull
  public final ExposureRConstraintLayout rootView;

  @NonNull
  public final ImageView blankSpace;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Same object as rootView under a second name; it is never looked up by id.
   */
  @NonNull
  public final ExposureRConstraintLayout container;

  public ItemFeedAdBinding(@NonNull ExposureRConstraintLayout rootView,
      @NonNull ImageView blankSpace, @NonNull FrameLayout adContainer,
      @NonNull ExposureRConstraintLayout container) {
    this.rootView = rootView;
    this.blankSpace = blankSpace;
    this.adContainer = adContainer;
    this.container = container;
  }

  @Override
  @NonNull
  public ExposureRConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that inflate returns the row root that bind expects; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_feed_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.feedAdBlankSpace;
      ImageView feedAdBlankSpace = ViewBindings.findChildViewById(rootView, id);
      if (feedAdBlankSpace == null) {
        break missingId;
      }

      id = R.id.feedAdContainer;
      FrameLayout feedAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedAdContainer == null) {
        break missingId;
      }

      // The root cast runs only after both children are found, so a missing child is reported
      // before any ClassCastException for a wrong root type.
      ExposureRConstraintLayout container = (ExposureRConstraintLayout) rootView;

      return new ItemFeedAdBinding((ExposureRConstraintLayout) rootView, feedAdBlankSpace,
          feedAdContainer, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
