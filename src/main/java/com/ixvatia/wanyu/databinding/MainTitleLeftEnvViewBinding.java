/*
 * Binds the main_title_left_env_view layout, whose root LabelTextView is the only view bound.
 * inflate inflates it, and bind casts the root with no child lookups.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lid.lib.LabelTextView;
import com.ixvatia.wanyu.R;

public final class MainTitleLeftEnvViewBinding implements ViewBinding {
  @NonNull
  public final LabelTextView rootView;

  /**
   * Same object as rootView; bind passes the cast root for both fields.
   */
  @NonNull
  public final LabelTextView labelTextView;

  public MainTitleLeftEnvViewBinding(@NonNull LabelTextView rootView,
      @NonNull LabelTextView labelTextView) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public LabelTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTitleLeftEnvViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTitleLeftEnvViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_title_left_env_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTitleLeftEnvViewBinding bind(@NonNull View rootView) {
    // This null check is the only guard, since there is no child id to report. A root of another
    // class fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LabelTextView labelTextView = (LabelTextView) rootView;

    return new MainTitleLeftEnvViewBinding(labelTextView, labelTextView);
  }
}
