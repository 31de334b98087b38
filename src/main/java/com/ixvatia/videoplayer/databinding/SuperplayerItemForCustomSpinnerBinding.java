/*
 * Wraps a layout whose root is itself a single TextView. There are no children to look up, so bind
 * only null-checks the root and casts it.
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

public final class SuperplayerItemForCustomSpinnerBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public SuperplayerItemForCustomSpinnerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperplayerItemForCustomSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperplayerItemForCustomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.superplayer_item_for_custom_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperplayerItemForCustomSpinnerBinding bind(@NonNull View rootView) {
    // Casting null would not fail on its own, so this check is what stops a null root from being
    // stored. The exception message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than TextView or a subclass throws ClassCastException here.
    return new SuperplayerItemForCustomSpinnerBinding((TextView) rootView);
  }
}
