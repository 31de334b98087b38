/*
 * Binds the video info layer. inflate loads the layout, and bind resolves eight child views by id.
 * One of those views is an included layout, which is wrapped in its own binding before everything
 * is packed together with the root. The lookups run in a fixed order, and the first absent view
 * ends the search with an exception naming its id, so later views are never looked up. The fields
 * are final, so a binding reflects the view tree as it stood when bind ran.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.view.FolderTextView;
import com.ixvatia.feed.R;
import com.ixvatia.videoplayer.view.VideoSeekBar;

public final class ViewPlayerVideoInfoLayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFeedSource;

  @NonNull
  public final AppCompatImageView ivPause;

  /**
   * Holds a nested binding for the included bottom layout, not a View, so its child views are
   * reached through this object.
   */
  @NonNull
  public final ViewFeedLayoutBottomBinding layoutBottom;

  @NonNull
  public final LinearLayout llFeedSource;

  @NonNull
  public final TextView tvFeedSource;

  @NonNull
  public final AppCompatTextView tvProgressTime;

  @NonNull
  public final FolderTextView tvSummary;

  /**
   * Typed as VideoSeekBar, so the layout must supply that class or a subclass under videoProgress;
   * any other class fails the cast during lookup.
   */
  @NonNull
  public final VideoSeekBar videoProgress;

  public ViewPlayerVideoInfoLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFeedSource, @NonNull AppCompatImageView ivPause,
      @NonNull ViewFeedLayoutBottomBinding layoutBottom, @NonNull LinearLayout llFeedSource,
      @NonNull TextView tvFeedSource, @NonNull AppCompatTextView tvProgressTime,
      @NonNull FolderTextView tvSummary, @NonNull VideoSeekBar videoProgress) {
    this.rootView = rootView;
    this.ivFeedSource = ivFeedSource;
    this.ivPause = ivPause;
    this.layoutBottom = layoutBottom;
    this.llFeedSource = llFeedSource;
    this.tvFeedSource = tvFeedSource;
    this.tvProgressTime = tvProgressTime;
    this.tvSummary = tvSummary;
    this.videoProgress = videoProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerVideoInfoLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so no layout params from a container are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerVideoInfoLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching is left to the addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_player_video_info_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerVideoInfoLayerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivFeedSource;
      ImageView ivFeedSource = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedSource == null) {
        break missingId;
      }

      id = R.id.ivPause;
      AppCompatImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      // Fetched as a plain View because it is handed to ViewFeedLayoutBottomBinding.bind instead
      // of being stored directly.
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it raises appears before
      // a missing llFeedSource or any later view could be reported.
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

      id = R.id.tvProgressTime;
      AppCompatTextView tvProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTime == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      FolderTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.videoProgress;
      VideoSeekBar videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewPlayerVideoInfoLayerBinding((ConstraintLayout) rootView, ivFeedSource, ivPause,
          binding_layoutBottom, llFeedSource, tvFeedSource, tvProgressTime, tvSummary, videoProgress
          );
    }
    // id holds the first view found missing. For example, if only tvSummary is absent, the lookups
    // up to tvProgressTime pass, and the message names tvSummary's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
