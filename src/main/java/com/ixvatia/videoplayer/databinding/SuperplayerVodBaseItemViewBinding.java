/*
 * Binds the list item layout superplayer_vod_base_item_view, exposing its RelativeLayout root, the
 * rvItemData container and the tvItem text. inflate builds the tree, and bind resolves both
 * children by id, throwing a NullPointerException that names the first one not found.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.videoplayer.R;

public final class SuperplayerVodBaseItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rvItemData;

  @NonNull
  public final TextView tvItem;

  public SuperplayerVodBaseItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rvItemData, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.rvItemData = rvItemData;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerVodBaseItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from the root's XML
    // layout attributes, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerVodBaseItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.superplayer_vod_base_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerVodBaseItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rv_item_data first, then tv_item. If both are absent, only rv_item_data is
    // reported, since the first break ends the block.
    missingId: {
      id = R.id.rv_item_data;
      RelativeLayout rvItemData = ViewBindings.findChildViewById(rootView, id);
      if (rvItemData == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new SuperplayerVodBaseItemViewBinding((RelativeLayout) rootView, rvItemData, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
