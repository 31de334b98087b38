/*
 * Wraps a layout consisting of one TextView as its root. bind has no children to resolve, so it
 * only rejects null and casts.
 */
package com.ixvatia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.videoplayer.R;

public final class SuperplayerItemForDropDownBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public SuperplayerItemForDropDownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerItemForDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerItemForDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.superplayer_item_for_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerItemForDropDownBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below and end up stored in a field
    // declared non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    return new SuperplayerItemForDropDownBinding((TextView) rootView);
  }
}
