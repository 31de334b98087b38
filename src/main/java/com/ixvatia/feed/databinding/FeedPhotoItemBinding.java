/*
 * Wraps the photo feed item layout so callers get typed references to its views instead of looking
 * each one up by id. Either inflate overload builds the layout and hands the root to bind. bind
 * looks up each required child in a fixed order and stops at the first one it cannot find. If
 * every child is found, it constructs the binding; otherwise it throws with that child's resource
 * name. The bottom section is bound as its own nested binding rather than as a plain view.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.exposure.view.ExposureConstraintLayout;
import com.youth.banner.Banner;
import com.ixvatia.common.view.DotIndicatorView;
import com.ixvatia.common.view.FolderTextView;
import com.ixvatia.feed.R;

public final class FeedPhotoItemBinding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Holds the same object as rootView, because bind casts the root itself for both parameters
   * instead of searching for a separate child.
   */
  @NonNull
  public final ExposureConstraintLayout container;

  @NonNull
  public final TextView feedIdText;

  @NonNull
  public final DotIndicatorView indicatorView;

  @NonNull
  public final ImageView ivFeedSource;

  /**
   * Nested binding for the bottom section, built from the child view found under
   * R.id.layoutBottom, so its own views are reached through this object.
   */
  @NonNull
  public final ViewFeedLayoutBottomBinding layoutBottom;

  @NonNull
  public final LinearLayout llFeedSource;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFeedSource;

  @NonNull
  public final FolderTextView tvSummary;

  public FeedPhotoItemBinding(@NonNull ExposureConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ExposureConstraintLayout container, @NonNull TextView feedIdText,
      @NonNull DotIndicatorView indicatorView, @NonNull ImageView ivFeedSource,
      @NonNull ViewFeedLayoutBottomBinding layoutBottom, @NonNull LinearLayout llFeedSource,
      @NonNull TextView tvError, @NonNull TextView tvFeedSource, @NonNull FolderTextView tvSummary) {
    this.rootView = rootView;
    this.banner = banner;
    this.container = container;
    this.feedIdText = feedIdText;
    this.indicatorView = indicatorView;
    this.ivFeedSource = ivFeedSource;
    this.layoutBottom = layoutBottom;
    this.llFeedSource = llFeedSource;
    this.tvError = tvError;
    this.tvFeedSource = tvFeedSource;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can use it for layout parameters, but attachment is
    // always done here instead. When attachToParent is true, parent must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.feed_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedPhotoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break the variable still names the view
      // that failed. For example, if banner is found but feedIdText is not, the exception names
      // feedIdText and later children are never checked.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // findChildViewById searches only below the root and never matches the root itself, so the
      // container is taken by casting the root. A root of any other type throws ClassCastException
      // here.
      ExposureConstraintLayout container = (ExposureConstraintLayout) rootView;

      id = R.id.feedIdText;
      TextView feedIdText = ViewBindings.findChildViewById(rootView, id);
      if (feedIdText == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      DotIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.ivFeedSource;
      ImageView ivFeedSource = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedSource == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before the remaining children
      // are checked.
      ViewFeedLayoutBottomBinding binding_layoutBottom = ViewFeedLayoutBottomBinding.bind(layoutBottom);

      id = R.id.llFeedSource;
      LinearLayout llFeedSource = ViewBindings.findChildViewById(rootView, id);
      if (llFeedSource == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvFeedSource;
      TextView tvFeedSource = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedSource == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      FolderTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      return new FeedPhotoItemBinding((ExposureConstraintLayout) rootView, banner, container,
          feedIdText, indicatorView, ivFeedSource, binding_layoutBottom, llFeedSource, tvError,
          tvFeedSource, tvSummary);
    }
    // getResourceName returns the full package:type/entry form of the id. That form is added to
    // the message of the NullPointerException thrown for the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
