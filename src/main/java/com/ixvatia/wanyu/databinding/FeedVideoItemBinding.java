/*
 * Binding for the feed video item layout, which has a frame for the video content, a source row, a
 * summary, an id label and an included bottom section. Each inflate overload builds the tree from
 * R.layout.feed_video_item and hands it to bind. bind casts the root into rootLayout, finds seven
 * required children in order and binds the bottom section through its own binding class. The first
 * missing id stops it with an exception naming that id.
 */
package com.ixvatia.wanyu.databinding;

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
import com.ixvatia.wanyu.R;

public final class FeedVideoItemBinding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout rootView;

  /**
   * Always the same object as rootView, since bind fills both from the one cast root.
   */
  @NonNull
  public final ExposureConstraintLayout rootLayout;

  @NonNull
  public final TextView feedIdText;

  /**
   * Only located by this binding; whatever is placed inside the frame is added elsewhere.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivFeedSource;

  /**
   * A nested binding whose children are resolved by ViewFeedLayoutBottomBinding.bind during this
   * class's bind.
   */
  @NonNull
  public final ViewFeedLayoutBottomBinding layoutBottom;

  @NonNull
  public final LinearLayout llFeedSource;

  @NonNull
  public final TextView tvFeedSource;

  @NonNull
  public final FolderTextView tvSummary;

  public FeedVideoItemBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull ExposureConstraintLayout rootLayout, @NonNull TextView feedIdText,
      @NonNull FrameLayout flContent, @NonNull ImageView ivFeedSource,
      @NonNull ViewFeedLayoutBottomBinding layoutBottom, @NonNull LinearLayout llFeedSource,
      @NonNull TextView tvFeedSource, @NonNull FolderTextView tvSummary) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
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
    // Inflating with false and then calling addView keeps attachment under the caller's flag, and
    // a true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.feed_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedVideoItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      // The root cast comes before every lookup, so a root that is not an ExposureConstraintLayout
      // fails with ClassCastException before any missing view can be reported.
      ExposureConstraintLayout rootLayout = (ExposureConstraintLayout) rootView;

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
      // An incomplete included layout makes the nested bind throw here, so llFeedSource,
      // tvFeedSource and tvSummary are never checked in that case.
      ViewFeedLayoutBottomBinding binding_layoutBottom =
          ViewFeedLayoutBottomBinding.bind(layoutBottom);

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

      // Reached only when all seven lookups succeeded.
      return new FeedVideoItemBinding((ExposureConstraintLayout) rootView, rootLayout, feedIdText,
          flContent, ivFeedSource, binding_layoutBottom, llFeedSource, tvFeedSource, tvSummary);
    }
    // For example, with flContent missing, the break at the second lookup leaves R.id.flContent in
    // id, so the message ends in package:id/flContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
