/*
 * Binds the video feed item layout: a content frame, source row, folding summary text and a nested
 * bottom section under a root that doubles as the container. Either inflate overload builds the
 * layout and passes the root to bind. bind finds each required child in order and creates the
 * bottom binding as soon as its view turns up. It returns the filled binding, or throws with the
 * first missing child's resource name.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.common.view.FolderTextView;
import com.ixvatia.feed.R;

public final class FeedVideoItemBinding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout rootView;

  /**
   * The same object as rootView, because bind supplies the cast root for both fields.
   */
  @NonNull
  public final ExposureConstraintLayout container;

  @NonNull
  public final TextView feedIdText;

  /**
   * Frame found under R.id.flContent. This binding never adds anything to it.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivFeedSource;

  @NonNull
  public final ViewFeedLayoutBottomBinding layoutBottom;

  @NonNull
  public final LinearLayout llFeedSource;

  @NonNull
  public final TextView tvFeedSource;

  @NonNull
  public final FolderTextView tvSummary;

  public FeedVideoItemBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull ExposureConstraintLayout container, @NonNull TextView feedIdText,
      @NonNull FrameLayout flContent, @NonNull ImageView ivFeedSource,
      @NonNull ViewFeedLayoutBottomBinding layoutBottom, @NonNull LinearLayout llFeedSource,
      @NonNull TextView tvFeedSource, @NonNull FolderTextView tvSummary) {
    this.rootView = rootView;
    this.container = container;
    this.feedIdText = feedIdText;
    this.flContent = flContent;
    this.ivFeedSource = ivFeedSource;
    this.layoutBottom = layoutBottom;
    this.llFeedSource = llFeedSource;
    this.tvFeedSource = tvFeedSource;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching is done
    // separately, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedVideoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // The container is the cast root rather than a looked-up child, because findChildViewById
      // never returns the root. A root of another type throws ClassCastException.
      ExposureConstraintLayout container = (ExposureConstraintLayout) rootView;

      // Lookups run in a fixed order with id updated before each one. For example, if flContent is
      // absent, the error names flContent and ivFeedSource is never searched for.
      id = R.id.feedIdText;
      TextView feedIdText = ViewBindings.findChildViewById(rootView, id);
      if (feedIdText == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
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
      // The bottom binding is built as soon as its view is found, before llFeedSource,
      // tvFeedSource and tvSummary are checked.
      ViewFeedLayoutBottomBinding binding_layoutBottom = ViewFeedLayoutBottomBinding.bind(layoutBottom);

      id = R.id.llFeedSource;
      LinearLayout llFeedSource = ViewBindings.findChildViewById(rootView, id);
      if (llFeedSource == null) {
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

      return new FeedVideoItemBinding((ExposureConstraintLayout) rootView, container, feedIdText,
          flContent, ivFeedSource, binding_layoutBottom, llFeedSource, tvFeedSource, tvSummary);
    }
    // id still holds the failing lookup, and its full resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
