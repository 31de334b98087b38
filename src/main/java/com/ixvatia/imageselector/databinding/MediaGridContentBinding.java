/*
 * Gives typed access to the views of a media grid cell's content layout: a check mark, a GIF
 * badge, a thumbnail and a video duration label. inflate puts the layout's children directly into
 * the given parent and then binds that same parent as the root. bind finds each child by id and
 * throws if any one is missing.
 */
package com.ixvatia.imageselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.imageselector.R;
import com.ixvatia.imageselector.ui.widget.CheckView;

/**
 * Media grid item content
 */
public final class MediaGridContentBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or the view given to bind, and the four child fields
   * below are found inside it.
   */
  @NonNull public final View rootView;

  @NonNull public final CheckView checkView;

  @NonNull public final ImageView gif;

  @NonNull public final ImageView mediaThumbnail;

  @NonNull public final TextView videoDuration;

  public MediaGridContentBinding(@NonNull View rootView, @NonNull CheckView checkView,
      @NonNull ImageView gif, @NonNull ImageView mediaThumbnail,
      @NonNull TextView videoDuration) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.gif = gif;
    this.mediaThumbnail = mediaThumbnail;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaGridContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected at once because the layout's views are inflated straight into it,
    // with no separate root to hold them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.media_grid_content, parent);
    return bind(parent);
  }

  @NonNull
  public static MediaGridContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.check_view;
      CheckView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.media_thumbnail;
      ImageView mediaThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (mediaThumbnail == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      return new MediaGridContentBinding(rootView, checkView, gif, mediaThumbnail, videoDuration);
    }
    // This is reached only through a break, so id holds the lookup that failed. For example, if
    // the thumbnail is absent, the message names R.id.media_thumbnail's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
