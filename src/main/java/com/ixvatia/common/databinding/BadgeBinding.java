/*
 * Binds the badge layout, a FrameLayout root holding one required child with id badge; inflate
 * loads the layout, optionally attaches it, and delegates to bind, which either returns both views
 * or throws.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.R;

public final class BadgeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View badge;

  public BadgeBinding(@NonNull FrameLayout rootView, @NonNull View badge) {
    this.rootView = rootView;
    this.badge = badge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params without attaching; with attachToParent true it must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required child if it is missing.
    int id;
    missingId: {
      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new BadgeBinding((FrameLayout) rootView, badge);
    }
    // getResourceName yields the full resource name in the form package:type/entry, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
