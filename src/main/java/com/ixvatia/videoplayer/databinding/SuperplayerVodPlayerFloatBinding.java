/*
 * Binds superplayer_vod_player_float, a RelativeLayout root holding the
 * superplayerDynamicWatermarkLayout LinearLayout, a TXCloudVideoView, a close ImageView and a
 * VipWatchView. Two of these are view classes from imported packages, so the layout's elements
 * must be those types or subclasses, or bind fails on the cast. Both inflate overloads lead to
 * bind, which checks the four children in declaration order and throws naming the first absent id.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.liteav.demo.superplayer.ui.view.VipWatchView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixvatia.videoplayer.R;

public final class SuperplayerVodPlayerFloatBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout superplayerDynamicWatermarkLayout;

  @NonNull
  public final TXCloudVideoView superplayerFloatCloudVideoView;

  @NonNull
  public final ImageView superplayerIvClose;

  @NonNull
  public final VipWatchView superplayerVipWatchView;

  public SuperplayerVodPlayerFloatBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout superplayerDynamicWatermarkLayout,
      @NonNull TXCloudVideoView superplayerFloatCloudVideoView,
      @NonNull ImageView superplayerIvClose, @NonNull VipWatchView superplayerVipWatchView) {
    this.rootView = rootView;
    this.superplayerDynamicWatermarkLayout = superplayerDynamicWatermarkLayout;
    this.superplayerFloatCloudVideoView = superplayerFloatCloudVideoView;
    this.superplayerIvClose = superplayerIvClose;
    this.superplayerVipWatchView = superplayerVipWatchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerVodPlayerFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent, the caller decides where the root is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerVodPlayerFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout params here; adding to it happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.superplayer_vod_player_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerVodPlayerFloatBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is watermark layout, video view, close icon, then VIP watch view; the first
    // null breaks out with id still set to that view.
    missingId: {
      id = R.id.superplayer_dynamic_watermark_layout;
      LinearLayout superplayerDynamicWatermarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (superplayerDynamicWatermarkLayout == null) {
        break missingId;
      }

      id = R.id.superplayer_float_cloud_video_view;
      TXCloudVideoView superplayerFloatCloudVideoView = ViewBindings.findChildViewById(rootView, id);
      if (superplayerFloatCloudVideoView == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_close;
      ImageView superplayerIvClose = ViewBindings.findChildViewById(rootView, id);
      if (superplayerIvClose == null) {
        break missingId;
      }

      id = R.id.superplayer_vip_watch_view;
      // The result is assigned to a VipWatchView variable, so a view with this id of an unrelated
      // type throws ClassCastException instead of breaking out.
      VipWatchView superplayerVipWatchView = ViewBindings.findChildViewById(rootView, id);
      if (superplayerVipWatchView == null) {
        break missingId;
      }

      return new SuperplayerVodPlayerFloatBinding((RelativeLayout) rootView,
          superplayerDynamicWatermarkLayout, superplayerFloatCloudVideoView, superplayerIvClose,
          superplayerVipWatchView);
    }
    // Resources.getResourceName turns the id into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
