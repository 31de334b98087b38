/*
 * Binds the layout_red_dot_resource layout, a FrameLayout root with one required RTextView,
 * tvBadge. inflate loads the layout, attaches it only on request, and calls bind, which returns
 * both views or throws naming tvBadge.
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

import com.ruffian.library.widget.RTextView;
import com.ixvatia.common.R;

public final class LayoutRedDotResourceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The layout must use RTextView or a subclass for tvBadge, or the lookup assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RTextView tvBadge;

  public LayoutRedDotResourceBinding(@NonNull FrameLayout rootView, @NonNull RTextView tvBadge) {
    this.rootView = rootView;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRedDotResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRedDotResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.layout_red_dot_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRedDotResourceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required child if it is missing.
    int id;
    missingId: {
      id = R.id.tvBadge;
      RTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after tvBadge is found, so a wrong root type surfaces
      // here as ClassCastException.
      return new LayoutRedDotResourceBinding((FrameLayout) rootView, tvBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
