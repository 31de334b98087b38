/*
 * Wraps the feed deep layout, whose only bound view is its ConstraintLayout root. inflate builds
 * the layout and hands the root to bind, which checks it for null and casts it without looking up
 * any children.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.feed.R;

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
    // A null root fails here with a message naming the parameter, rather than later inside the
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ActivityFeedDeepBinding((ConstraintLayout) rootView);
  }
}
