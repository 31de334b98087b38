/*
 * Binds a list-item layout with a RelativeLayout root that holds one image view and two text
 * views. inflate feeds the inflated root to bind. bind finds the three children in a fixed order
 * and throws an exception naming the first one that is absent.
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

public final class SuperplayerItemNewVodBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView superplayerIv;

  @NonNull
  public final TextView superplayerTv;

  @NonNull
  public final TextView superplayerTvDuration;

  public SuperplayerItemNewVodBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView superplayerIv, @NonNull TextView superplayerTv,
      @NonNull TextView superplayerTvDuration) {
    this.rootView = rootView;
    this.superplayerIv = superplayerIv;
    this.superplayerTv = superplayerTv;
    this.superplayerTvDuration = superplayerTvDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerItemNewVodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerItemNewVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.superplayer_item_new_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerItemNewVodBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Resource ids differ from field names; for example, superplayerTvDuration comes from
    // superplayer_tv_duration. Error messages show the resource name, not the field name.
    missingId: {
      id = R.id.superplayer_iv;
      ImageView superplayerIv = ViewBindings.findChildViewById(rootView, id);
      if (superplayerIv == null) {
        break missingId;
      }

      id = R.id.superplayer_tv;
      TextView superplayerTv = ViewBindings.findChildViewById(rootView, id);
      if (superplayerTv == null) {
        break missingId;
      }

      id = R.id.superplayer_tv_duration;
      TextView superplayerTvDuration = ViewBindings.findChildViewById(rootView, id);
      if (superplayerTvDuration == null) {
        break missingId;
      }

      // The item root must be a RelativeLayout, or this cast throws ClassCastException.
      return new SuperplayerItemNewVodBinding((RelativeLayout) rootView, superplayerIv,
          superplayerTv, superplayerTvDuration);
    }
    // If only superplayer_tv is missing, the image lookup passes and id becomes superplayer_tv.
    // The break then skips the duration lookup, so the message names superplayer_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
