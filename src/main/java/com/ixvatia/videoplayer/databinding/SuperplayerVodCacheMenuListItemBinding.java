/*
 * Binds the cache menu list item layout superplayer_vod_cache_menu_list_item: a RelativeLayout
 * root with the superplayerIvIsCache ImageView and the superplayerTvVideoName TextView. bind looks
 * both up by id in a fixed order and builds the holder only when both exist; otherwise it reports
 * the first missing id.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.videoplayer.R;

public final class SuperplayerVodCacheMenuListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView superplayerIvIsCache;

  @NonNull
  public final TextView superplayerTvVideoName;

  public SuperplayerVodCacheMenuListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView superplayerIvIsCache, @NonNull TextView superplayerTvVideoName) {
    this.rootView = rootView;
    this.superplayerIvIsCache = superplayerIvIsCache;
    this.superplayerTvVideoName = superplayerTvVideoName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerVodCacheMenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerVodCacheMenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.superplayer_vod_cache_menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerVodCacheMenuListItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the resource id being looked up and is overwritten before each search, so after a
    // break it identifies the view that was not found.
    missingId: {
      id = R.id.superplayer_iv_is_cache;
      ImageView superplayerIvIsCache = ViewBindings.findChildViewById(rootView, id);
      if (superplayerIvIsCache == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_video_name;
      TextView superplayerTvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (superplayerTvVideoName == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; rootView is cast to RelativeLayout, the root type
      // this binding assumes.
      return new SuperplayerVodCacheMenuListItemBinding((RelativeLayout) rootView,
          superplayerIvIsCache, superplayerTvVideoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
