/*
 * Binds superplayer_vod_cache_quality_list_item, a LinearLayout root holding a single TextView,
 * superplayerTvQualityName. bind has one lookup, so the only missing-child error it can raise
 * names superplayer_tv_quality_name.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.videoplayer.R;

public final class SuperplayerVodCacheQualityListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView superplayerTvQualityName;

  public SuperplayerVodCacheQualityListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView superplayerTvQualityName) {
    this.rootView = rootView;
    this.superplayerTvQualityName = superplayerTvQualityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerVodCacheQualityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerVodCacheQualityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the optional addView below does that instead, so the
    // returned root is the item layout, not parent.
    View root = inflater.inflate(R.layout.superplayer_vod_cache_quality_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerVodCacheQualityListItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the label still serves as the exit to the failure path, leaving id set
    // to superplayer_tv_quality_name.
    missingId: {
      id = R.id.superplayer_tv_quality_name;
      TextView superplayerTvQualityName = ViewBindings.findChildViewById(rootView, id);
      if (superplayerTvQualityName == null) {
        break missingId;
      }

      // Succeeds only if rootView really is a LinearLayout; binding a different root type throws
      // ClassCastException.
      return new SuperplayerVodCacheQualityListItemBinding((LinearLayout) rootView,
          superplayerTvQualityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
