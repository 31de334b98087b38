/*
 * Wraps the activity_feed_deep layout, whose ConstraintLayout root is the only view it exposes.
 * The inflate overloads load the layout and hand its root to bind, which does no id lookups and
 * only checks for null before casting.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.wanyu.R;

public final class ActivityFeedDeepBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityFeedDeepBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedDeepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedDeepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feed_deep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedDeepBinding bind(@NonNull View rootView) {
    // Without this check a null root would cast without error and yield a binding whose root is
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ActivityFeedDeepBinding((ConstraintLayout) rootView);
  }
}
