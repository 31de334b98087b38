/*
 * Binds view_player_video_info_layer, whose ConstraintLayout root holds image, text, layout and
 * seek bar views plus a child bound through ViewFeedLayoutBottomBinding. inflate creates the tree
 * and hands it to bind, which finds each child by id in a fixed order. For layoutBottom, bind runs
 * the nested binding's own bind on the view it found. Any missing view, at this level or inside
 * the nested layout, ends with a NullPointerException naming its id. The result exposes
 * FolderTextView and VideoSeekBar widgets alongside standard views, all as final fields.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.view.FolderTextView;
import com.ixvatia.videoplayer.view.VideoSeekBar;
import com.ixvatia.wanyu.R;

public final class ViewPlayerVideoInfoLayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFeedSource;

  @NonNull
  public final AppCompatImageView ivPause;

  /**
   * Holds a nested binding, not a View; its getRoot is the child found under id layoutBottom.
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

  @NonNull
  public final VideoSeekBar videoProgress;

  /**
   * Accepts already-built views and the nested binding without checking them.
   */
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
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with parent but attachToRoot false gives the root parent layout params without
   * attaching it; a true flag with a null parent fails on addView.
   */
  @NonNull
  public static ViewPlayerVideoInfoLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_player_video_info_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerVideoInfoLayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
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
      // Found as a plain View because only the nested binding needs its concrete type.
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      // The nested bind throws its own exception if btnFavorite, btnLike or btnShare is missing
      // below layoutBottom, or a ClassCastException if layoutBottom is not a ConstraintLayout.
      // This happens before llFeedSource is looked up, so a missing button is reported ahead of a
      // missing llFeedSource.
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

      // Passes the nested binding, not the raw layoutBottom view; the root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ViewPlayerVideoInfoLayerBinding((ConstraintLayout) rootView, ivFeedSource, ivPause,
          binding_layoutBottom, llFeedSource, tvFeedSource, tvProgressTime, tvSummary,
          videoProgress);
    }
    // id still holds the last id assigned before the break; failures inside the nested bind never
    // reach here because they throw from that call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
