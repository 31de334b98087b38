/*
 * Binds superplayer_vod_base_list_view, whose RelativeLayout root holds a RecyclerView and a title
 * TextView. Inflation always goes through bind, which resolves both children by id before building
 * the instance, so instances from inflate or bind never hold a null view.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.videoplayer.R;

public final class SuperplayerVodBaseListViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView baseDataRecyclerView;

  @NonNull
  public final TextView baseTitle;

  public SuperplayerVodBaseListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView baseDataRecyclerView, @NonNull TextView baseTitle) {
    this.rootView = rootView;
    this.baseDataRecyclerView = baseDataRecyclerView;
    this.baseTitle = baseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerVodBaseListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerVodBaseListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root layout params suited to that
    // parent without adding it yet.
    View root = inflater.inflate(R.layout.superplayer_vod_base_list_view, parent, false);
    // When true, parent must not be null; the view is then added after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerVodBaseListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The RecyclerView is checked first, so if the title is also missing, only the RecyclerView
      // id appears in the error.
      id = R.id.base_data_recycler_view;
      RecyclerView baseDataRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (baseDataRecyclerView == null) {
        break missingId;
      }

      id = R.id.base_title;
      TextView baseTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseTitle == null) {
        break missingId;
      }

      return new SuperplayerVodBaseListViewBinding((RelativeLayout) rootView, baseDataRecyclerView,
          baseTitle);
    }
    // Turns the failing numeric id into its resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
