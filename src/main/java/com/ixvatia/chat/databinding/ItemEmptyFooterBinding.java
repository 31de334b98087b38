/*
 * Binds the item_empty_footer layout, which exposes only its root ConstraintLayout and no child
 * views. bind therefore does no id lookups and cannot fail on a missing child.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.chat.R;

public final class ItemEmptyFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemEmptyFooterBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_empty_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyFooterBinding bind(@NonNull View rootView) {
    // With no child lookups to touch the root, this check is what makes a null root fail at once,
    // with the message rootView, instead of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
    return new ItemEmptyFooterBinding((ConstraintLayout) rootView);
  }
}
