/*
 * Wraps the inflated feed photo item layout in one object that holds typed references to its child
 * views, so callers don't repeat view lookups. Both inflate overloads build the tree from
 * R.layout.feed_photo_item and pass the root to bind. bind finds each required child by id and
 * binds the included bottom section through its own binding class before it constructs the
 * instance. The root fills both rootView and rootLayout, and the first missing child stops
 * construction with an exception that names its id.
 */
package com.ixvatia.wanyu.databinding;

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
import com.ixvatia.wanyu.R;

public final class FeedPhotoItemBinding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Always the same object as rootView, because bind casts the root itself instead of looking up a
   * child.
   */
  @NonNull
  public final ExposureConstraintLayout rootLayout;

  @NonNull
  public final TextView feedIdText;

  @NonNull
  public final DotIndicatorView indicatorView;

  @NonNull
  public final ImageView ivFeedSource;

  /**
   * A nested binding for the included bottom section rather than a plain view; bind resolves its
   * children through ViewFeedLayoutBottomBinding.bind.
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
      @NonNull ExposureConstraintLayout rootLayout, @NonNull TextView feedIdText,
      @NonNull DotIndicatorView indicatorView, @NonNull ImageView ivFeedSource,
      @NonNull ViewFeedLayoutBottomBinding layoutBottom, @NonNull LinearLayout llFeedSource,
      @NonNull TextView tvError, @NonNull TextView tvFeedSource,
      @NonNull FolderTextView tvSummary) {
    this.rootView = rootView;
    this.banner = banner;
    this.rootLayout = rootLayout;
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
    // With no parent, the inflated root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false uses the parent only to build layout parameters, and addView below does the
    // attaching when asked, so a true attachToParent needs a non-null parent or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.feed_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedPhotoItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Each step stores its id in id before searching, so when a lookup returns null and breaks
    // out, id still holds the id of the missing view.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException, not the missing-view exception, if the layout
      // root is not an ExposureConstraintLayout; because the cast comes after the banner check, a
      // missing banner is reported first.
      ExposureConstraintLayout rootLayout = (ExposureConstraintLayout) rootView;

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
      // If the included layout lacks one of its own required children, the nested bind throws
      // here, before the remaining lookups run.
      ViewFeedLayoutBottomBinding binding_layoutBottom =
          ViewFeedLayoutBottomBinding.bind(layoutBottom);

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

      // Reached only when all nine lookups found a view, and the root cast is repeated here to
      // fill rootView.
      return new FeedPhotoItemBinding((ExposureConstraintLayout) rootView, banner, rootLayout,
          feedIdText, indicatorView, ivFeedSource, binding_layoutBottom, llFeedSource, tvError,
          tvFeedSource, tvSummary);
    }
    // Turns the failed id into its full resource name; for example, a missing tvError gives a
    // message ending in a name of the form package:id/tvError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
