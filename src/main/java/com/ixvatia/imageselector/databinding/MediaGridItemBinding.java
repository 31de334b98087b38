/*
 * Binds the media grid item layout, whose root view is itself the MediaGrid widget, so this
 * binding has no child fields. The parent is used only for layout params during inflation, and the
 * root is attached separately when asked.
 */
package com.ixvatia.imageselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.imageselector.R;
import com.ixvatia.imageselector.ui.widget.MediaGrid;

/**
 * Media Grid
 */
public final class MediaGridItemBinding implements ViewBinding {
  @NonNull public final MediaGrid rootView;

  public MediaGridItemBinding(@NonNull MediaGrid rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MediaGrid getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the parent's layout params but does not attach the view. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.media_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaGridItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a MediaGrid.
    return new MediaGridItemBinding((MediaGrid) rootView);
  }
}
