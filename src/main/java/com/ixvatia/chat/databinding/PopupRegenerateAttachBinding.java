/*
 * Wraps the popup_regenerate_attach layout, whose root is the RecyclerView itself. bind does no
 * child lookup: it casts the root once and stores it in both fields, so rootView and recyclerView
 * always name the same object.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.chat.R;

public final class PopupRegenerateAttachBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public PopupRegenerateAttachBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRegenerateAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRegenerateAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached hands bind the RecyclerView itself; passing true as the flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_regenerate_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRegenerateAttachBinding bind(@NonNull View rootView) {
    // Casting does not reject null, so without this check a null root would end up stored in the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-RecyclerView root fails here with ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new PopupRegenerateAttachBinding((RecyclerView) rootView, recyclerView);
  }
}
