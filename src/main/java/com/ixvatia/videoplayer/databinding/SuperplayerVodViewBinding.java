/*
 * Binds the main player layout: the video view, a subtitle view, a danmu view, a watermark view
 * with its container, and three controller views typed FloatPlayer, FullScreenPlayer and
 * WindowPlayer. Inflation hands the root to bind. bind finds the eight required children in a
 * fixed order and throws with the name of the first missing id. A returned instance therefore has
 * every field set.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.liteav.demo.superplayer.ui.player.FloatPlayer;
import com.tencent.liteav.demo.superplayer.ui.player.FullScreenPlayer;
import com.tencent.liteav.demo.superplayer.ui.player.WindowPlayer;
import com.tencent.liteav.demo.superplayer.ui.view.DanmuView;
import com.tencent.liteav.demo.superplayer.ui.view.DynamicWatermarkView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.ui.TXSubtitleView;
import com.ixvatia.videoplayer.R;

public final class SuperplayerVodViewBinding implements ViewBinding {
  /**
   * The root passed to bind, held as a RelativeLayout and returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TXSubtitleView subtitleView;

  @NonNull
  public final TXCloudVideoView superplayerCloudVideoView;

  @NonNull
  public final FloatPlayer superplayerControllerFloat;

  @NonNull
  public final FullScreenPlayer superplayerControllerLarge;

  @NonNull
  public final WindowPlayer superplayerControllerSmall;

  @NonNull
  public final DanmuView superplayerDanmukuView;

  @NonNull
  public final DynamicWatermarkView superplayerDynamicWatermark;

  @NonNull
  public final LinearLayout superplayerDynamicWatermarkLayout;

  /**
   * Stores the views directly without checking them. Instances built here skip the existence and
   * type checks that bind performs.
   */
  public SuperplayerVodViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TXSubtitleView subtitleView, @NonNull TXCloudVideoView superplayerCloudVideoView,
      @NonNull FloatPlayer superplayerControllerFloat,
      @NonNull FullScreenPlayer superplayerControllerLarge,
      @NonNull WindowPlayer superplayerControllerSmall, @NonNull DanmuView superplayerDanmukuView,
      @NonNull DynamicWatermarkView superplayerDynamicWatermark,
      @NonNull LinearLayout superplayerDynamicWatermarkLayout) {
    this.rootView = rootView;
    this.subtitleView = subtitleView;
    this.superplayerCloudVideoView = superplayerCloudVideoView;
    this.superplayerControllerFloat = superplayerControllerFloat;
    this.superplayerControllerLarge = superplayerControllerLarge;
    this.superplayerControllerSmall = superplayerControllerSmall;
    this.superplayerDanmukuView = superplayerDanmukuView;
    this.superplayerDynamicWatermark = superplayerDynamicWatermark;
    this.superplayerDynamicWatermarkLayout = superplayerDynamicWatermarkLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root layout that contains the player's surfaces and controllers.
    return rootView;
  }

  @NonNull
  public static SuperplayerVodViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-built LayoutParams and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerVodViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the returned view is the layout root. Attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.superplayer_vod_view, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and that requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerVodViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Breaking out of this block carries the id of the first missing view to the throw below. The
    // return inside it is reached only when all eight lookups succeed.
    missingId: {
      id = R.id.subtitle_view;
      // A non-ViewGroup rootView makes this first lookup return null, so the error then names
      // subtitle_view.
      TXSubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.superplayer_cloud_video_view;
      TXCloudVideoView superplayerCloudVideoView = ViewBindings.findChildViewById(rootView, id);
      if (superplayerCloudVideoView == null) {
        break missingId;
      }

      id = R.id.superplayer_controller_float;
      FloatPlayer superplayerControllerFloat = ViewBindings.findChildViewById(rootView, id);
      if (superplayerControllerFloat == null) {
        break missingId;
      }

      id = R.id.superplayer_controller_large;
      FullScreenPlayer superplayerControllerLarge = ViewBindings.findChildViewById(rootView, id);
      if (superplayerControllerLarge == null) {
        break missingId;
      }

      id = R.id.superplayer_controller_small;
      WindowPlayer superplayerControllerSmall = ViewBindings.findChildViewById(rootView, id);
      if (superplayerControllerSmall == null) {
        break missingId;
      }

      id = R.id.superplayer_danmuku_view;
      DanmuView superplayerDanmukuView = ViewBindings.findChildViewById(rootView, id);
      if (superplayerDanmukuView == null) {
        break missingId;
      }

      id = R.id.superplayer_dynamic_watermark;
      DynamicWatermarkView superplayerDynamicWatermark = ViewBindings.findChildViewById(rootView, id);
      if (superplayerDynamicWatermark == null) {
        break missingId;
      }

      id = R.id.superplayer_dynamic_watermark_layout;
      LinearLayout superplayerDynamicWatermarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (superplayerDynamicWatermarkLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is a ViewGroup of another class, even when
      // all eight children were found.
      return new SuperplayerVodViewBinding((RelativeLayout) rootView, subtitleView,
          superplayerCloudVideoView, superplayerControllerFloat, superplayerControllerLarge,
          superplayerControllerSmall, superplayerDanmukuView, superplayerDynamicWatermark,
          superplayerDynamicWatermarkLayout);
    }
    // Resolves the id to its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller ever receives a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
