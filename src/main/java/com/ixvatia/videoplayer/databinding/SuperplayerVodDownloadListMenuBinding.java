/*
 * Binds the download menu layout superplayer_vod_download_list_menu, giving typed fields for a
 * Button, two ConstraintLayout containers, an ImageView, two RecyclerViews and two TextViews under
 * a RelativeLayout root. inflate creates the tree, and bind resolves eight children by id in a
 * fixed order before building the instance. The first missing child aborts with a
 * NullPointerException naming it. The root is stored twice, as rootView and as
 * superplayerRlMenuContainer.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.videoplayer.R;

public final class SuperplayerVodDownloadListMenuBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button superplayerBtShowCacheList;

  /**
   * Not a child: bind sets this to the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout superplayerRlMenuContainer;

  @NonNull
  public final ConstraintLayout superplayerClCurrentQualityContainer;

  @NonNull
  public final ImageView superplayerIvCurrentQuality;

  /**
   * Typed as ConstraintLayout, so the view found by superplayer_rl_cache_menu_container must be
   * one, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout superplayerRlCacheMenuContainer;

  @NonNull
  public final RecyclerView superplayerRvCacheList;

  @NonNull
  public final RecyclerView superplayerRvQualityList;

  @NonNull
  public final TextView superplayerTvCurrentQuality;

  @NonNull
  public final TextView superplayerTvQualityLabel;

  /**
   * Takes every view already resolved and does no lookups or checks, so direct callers must supply
   * the same views bind would.
   */
  public SuperplayerVodDownloadListMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull Button superplayerBtShowCacheList,
      @NonNull RelativeLayout superplayerRlMenuContainer,
      @NonNull ConstraintLayout superplayerClCurrentQualityContainer,
      @NonNull ImageView superplayerIvCurrentQuality,
      @NonNull ConstraintLayout superplayerRlCacheMenuContainer,
      @NonNull RecyclerView superplayerRvCacheList, @NonNull RecyclerView superplayerRvQualityList,
      @NonNull TextView superplayerTvCurrentQuality, @NonNull TextView superplayerTvQualityLabel) {
    this.rootView = rootView;
    this.superplayerBtShowCacheList = superplayerBtShowCacheList;
    this.superplayerRlMenuContainer = superplayerRlMenuContainer;
    this.superplayerClCurrentQualityContainer = superplayerClCurrentQualityContainer;
    this.superplayerIvCurrentQuality = superplayerIvCurrentQuality;
    this.superplayerRlCacheMenuContainer = superplayerRlCacheMenuContainer;
    this.superplayerRvCacheList = superplayerRvCacheList;
    this.superplayerRvQualityList = superplayerRvQualityList;
    this.superplayerTvCurrentQuality = superplayerTvCurrentQuality;
    this.superplayerTvQualityLabel = superplayerTvQualityLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerVodDownloadListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerVodDownloadListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back; if attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.superplayer_vod_download_list_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerVodDownloadListMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first failure. For example, if both the quality
    // list and the label are absent, the exception names superplayer_rv_quality_list because its
    // break runs first.
    missingId: {
      id = R.id.superplayer_bt_show_cache_list;
      Button superplayerBtShowCacheList = ViewBindings.findChildViewById(rootView, id);
      if (superplayerBtShowCacheList == null) {
        break missingId;
      }

      // Uses the root itself, so this step cannot break out and leaves id unchanged; a root that
      // is not a RelativeLayout throws ClassCastException here, before any later lookup.
      RelativeLayout superplayerRlMenuContainer = (RelativeLayout) rootView;

      id = R.id.superplayer_cl_current_quality_container;
      ConstraintLayout superplayerClCurrentQualityContainer = ViewBindings.findChildViewById(rootView, id);
      if (superplayerClCurrentQualityContainer == null) {
        break missingId;
      }

      id = R.id.superplayer_iv_current_quality;
      ImageView superplayerIvCurrentQuality = ViewBindings.findChildViewById(rootView, id);
      if (superplayerIvCurrentQuality == null) {
        break missingId;
      }

      id = R.id.superplayer_rl_cache_menu_container;
      ConstraintLayout superplayerRlCacheMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (superplayerRlCacheMenuContainer == null) {
        break missingId;
      }

      id = R.id.superplayer_rv_cache_list;
      RecyclerView superplayerRvCacheList = ViewBindings.findChildViewById(rootView, id);
      if (superplayerRvCacheList == null) {
        break missingId;
      }

      id = R.id.superplayer_rv_quality_list;
      RecyclerView superplayerRvQualityList = ViewBindings.findChildViewById(rootView, id);
      if (superplayerRvQualityList == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_current_quality;
      TextView superplayerTvCurrentQuality = ViewBindings.findChildViewById(rootView, id);
      if (superplayerTvCurrentQuality == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_quality_label;
      TextView superplayerTvQualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (superplayerTvQualityLabel == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root is passed both as rootView and as
      // superplayerRlMenuContainer.
      return new SuperplayerVodDownloadListMenuBinding((RelativeLayout) rootView,
          superplayerBtShowCacheList, superplayerRlMenuContainer,
          superplayerClCurrentQualityContainer, superplayerIvCurrentQuality,
          superplayerRlCacheMenuContainer, superplayerRvCacheList, superplayerRvQualityList,
          superplayerTvCurrentQuality, superplayerTvQualityLabel);
    }
    // id still holds the last value assigned, which belongs to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
