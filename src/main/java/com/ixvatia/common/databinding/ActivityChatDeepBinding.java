/*
 * Wraps the root of the activity_chat_deep layout, which exposes no child views, so bind only
 * checks the root for null and casts it to ConstraintLayout; both inflate overloads end in bind.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.common.R;

public final class ActivityChatDeepBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityChatDeepBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatDeepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatDeepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching; attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_chat_deep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatDeepBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityChatDeepBinding((ConstraintLayout) rootView);
  }
}
