/*
 * Binds the layout_interesting_activity layout: a ConstraintLayout root with one required
 * FrameLayout child, fragmentContentLayout. bind looks that child up and throws naming its id if
 * it is absent. contentLayout is not looked up but taken from the root, so rootView and
 * contentLayout are the same object.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.feed.R;

public final class LayoutInterestingActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContentLayout;

  /**
   * Always the same ConstraintLayout as rootView, since bind fills both from the one root cast.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  public LayoutInterestingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContentLayout, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.fragmentContentLayout = fragmentContentLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInterestingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInterestingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only guides layout params; adding to it happens below and needs it to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_interesting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInterestingActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.fragmentContentLayout;
      FrameLayout fragmentContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContentLayout == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so this step has no null check and can never
      // trigger the missing-view exception.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new LayoutInterestingActivityBinding((ConstraintLayout) rootView,
          fragmentContentLayout, contentLayout);
    }
    // Only fragmentContentLayout can be missing here, so it is the only id this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
