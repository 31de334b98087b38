/*
 * Binds the views of the player window layout to typed final fields, so callers can reach them
 * without doing their own lookups. Either inflate overload builds the layout and passes its root
 * to bind. bind finds each of the twenty-two required children by id in a fixed order and fails at
 * once, naming the first one that is absent. A returned instance therefore has every field
 * non-null and a RelativeLayout root. It holds no other state.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.liteav.demo.superplayer.ui.view.PointSeekBar;
import com.tencent.liteav.demo.superplayer.ui.view.VideoProgressLayout;
import com.tencent.liteav.demo.superplayer.ui.view.VipWatchView;
import com.tencent.liteav.demo.superplayer.ui.view.VolumeBrightnessProgressLayout;
import com.ixvatia.videoplayer.R;

public final class SuperplayerVodPlayerWindowBinding implements ViewBinding {
  /**
   * The same object bind received, cast to RelativeLayout. It is the layout root, not one of the
   * looked-up children.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final VolumeBrightnessProgressLayout gestureProgress;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPip;

  @NonNull
  public final ImageView ivPlayNext;

  @NonNull
  public final ConstraintLayout llBottom;

  @NonNull
  public final LinearLayout llReplay;

  @NonNull
  public final ProgressBar pbLive;

  @NonNull
  public final ImageView resume;

  @NonNull
  public final LinearLayout rlTop;

  @NonNull
  public final PointSeekBar seekbarProgress;

  @NonNull
  public final ImageView smallIvBackground;

  @NonNull
  public final ImageView smallIvWaterMark;

  @NonNull
  public final TextView tvBackToLive;

  @NonNull
  public final AppCompatTextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoProgressLayout videoProgressLayout;

  @NonNull
  public final VipWatchView vipWatchView;

  /**
   * Stores the given views as they are, with no lookup or null check. The non-null promise of the
   * fields holds here only if the caller passes non-null views; bind is the path that checks them.
   */
  public SuperplayerVodPlayerWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView coverView, @NonNull VolumeBrightnessProgressLayout gestureProgress,
      @NonNull ImageView ivBack, @NonNull ImageView ivFullscreen, @NonNull ImageView ivPause,
      @NonNull ImageView ivPip, @NonNull ImageView ivPlayNext, @NonNull ConstraintLayout llBottom,
      @NonNull LinearLayout llReplay, @NonNull ProgressBar pbLive, @NonNull ImageView resume,
      @NonNull LinearLayout rlTop, @NonNull PointSeekBar seekbarProgress,
      @NonNull ImageView smallIvBackground, @NonNull ImageView smallIvWaterMark,
      @NonNull TextView tvBackToLive, @NonNull AppCompatTextView tvCurrent,
      @NonNull TextView tvDuration, @NonNull TextView tvQuality, @NonNull TextView tvTitle,
      @NonNull VideoProgressLayout videoProgressLayout, @NonNull VipWatchView vipWatchView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.gestureProgress = gestureProgress;
    this.ivBack = ivBack;
    this.ivFullscreen = ivFullscreen;
    this.ivPause = ivPause;
    this.ivPip = ivPip;
    this.ivPlayNext = ivPlayNext;
    this.llBottom = llBottom;
    this.llReplay = llReplay;
    this.pbLive = pbLive;
    this.resume = resume;
    this.rlTop = rlTop;
    this.seekbarProgress = seekbarProgress;
    this.smallIvBackground = smallIvBackground;
    this.smallIvWaterMark = smallIvWaterMark;
    this.tvBackToLive = tvBackToLive;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvQuality = tvQuality;
    this.tvTitle = tvTitle;
    this.videoProgressLayout = videoProgressLayout;
    this.vipWatchView = vipWatchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the layout root rather than any child, which is the view a caller adds to a
    // hierarchy or sets as content.
    return rootView;
  }

  @NonNull
  public static SuperplayerVodPlayerWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not turned into
    // LayoutParams, and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerVodPlayerWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root and not the parent. A parent,
    // when one is given, is still used to build matching LayoutParams for the root.
    View root = inflater.inflate(R.layout.superplayer_vod_player_window, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent or this
      // call throws a NullPointerException.
      parent.addView(root);
    }
    // bind runs after the root is added. If bind throws while attachToParent is true, the root
    // stays attached to the parent.
    return bind(root);
  }

  @NonNull
  public static SuperplayerVodPlayerWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // reaching the throw below with id still holding the id just tried. Reaching the return means
    // all twenty-two lookups succeeded.
    missingId: {
      id = R.id.superplayer_cover_view;
      // findChildViewById searches inside rootView's children, not rootView itself, and returns
      // null when rootView is not a ViewGroup. A plain View root therefore fails here, with
      // superplayer_cover_view named in the message.
      ImageView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.superplayer_gesture_progress;
      VolumeBrightnessProgressLayout gestureProgress = ViewBindings.findChildViewById(rootView, id);
      if (gestureProgress == null) {
        break missingId;
      }

      // The lookup order decides which id the error names. If superplayer_iv_back and
      // superplayer_tv_title are both absent, the walk finds the cover and gesture views, stops at
      // superplayer_iv_back, and reports only that name.
      id = R.id.superplayer_iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_pip;
      ImageView ivPip = ViewBindings.findChildViewById(rootView, id);
      if (ivPip == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_play_next;
      ImageView ivPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayNext == null) {
        break missingId;
      }

      id = R.id.superplayer_ll_bottom;
      ConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.superplayer_ll_replay;
      LinearLayout llReplay = ViewBindings.findChildViewById(rootView, id);
      if (llReplay == null) {
        break missingId;
      }

      id = R.id.superplayer_pb_live;
      ProgressBar pbLive = ViewBindings.findChildViewById(rootView, id);
      if (pbLive == null) {
        break missingId;
      }

      id = R.id.superplayer_resume;
      ImageView resume = ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.superplayer_rl_top;
      LinearLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.superplayer_seekbar_progress;
      PointSeekBar seekbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekbarProgress == null) {
        break missingId;
      }

      id = R.id.superplayer_small_iv_background;
      ImageView smallIvBackground = ViewBindings.findChildViewById(rootView, id);
      if (smallIvBackground == null) {
        break missingId;
      }

      id = R.id.superplayer_small_iv_water_mark;
      ImageView smallIvWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (smallIvWaterMark == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_back_to_live;
      TextView tvBackToLive = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToLive == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_current;
      // Typed as AppCompatTextView, unlike the other text views. A plain TextView with this id
      // passes the null check but fails the assignment with a ClassCastException.
      AppCompatTextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_quality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.superplayer_video_progress_layout;
      VideoProgressLayout videoProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressLayout == null) {
        break missingId;
      }

      id = R.id.superplayer_vip_watch_view;
      VipWatchView vipWatchView = ViewBindings.findChildViewById(rootView, id);
      if (vipWatchView == null) {
        break missingId;
      }

      // The cast succeeds only for a RelativeLayout root. Any other ViewGroup root that contains
      // every child gets this far and throws ClassCastException instead of the missing-view error.
      return new SuperplayerVodPlayerWindowBinding((RelativeLayout) rootView, coverView,
          gestureProgress, ivBack, ivFullscreen, ivPause, ivPip, ivPlayNext, llBottom, llReplay,
          pbLive, resume, rlTop, seekbarProgress, smallIvBackground, smallIvWaterMark, tvBackToLive,
          tvCurrent, tvDuration, tvQuality, tvTitle, videoProgressLayout, vipWatchView);
    }
    // getResourceName returns the full package:type/entry form, so the message ends with something
    // like ":id/superplayer_iv_back" after the package name. If these resources do not know the
    // id, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
