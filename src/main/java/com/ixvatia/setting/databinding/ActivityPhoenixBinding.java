/*
 * Wraps the inflated activity_phoenix hierarchy, whose only bound view is the ConstraintLayout
 * root. Both inflate overloads end in bind, which performs no child lookups and so cannot fail on
 * a missing id.
 */
package com.ixvatia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.setting.R;

public final class ActivityPhoenixBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityPhoenixBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoenixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoenixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_phoenix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoenixBinding bind(@NonNull View rootView) {
    // Within bind, a null root throws a NullPointerException with message rootView, and a root
    // that is not a ConstraintLayout throws a ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPhoenixBinding((ConstraintLayout) rootView);
  }
}
