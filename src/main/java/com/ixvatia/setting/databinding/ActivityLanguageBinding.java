/*
 * Wraps the inflated activity_language hierarchy in an object holding its RelativeLayout root plus
 * three LinearLayout rows and three ImageViews, one of each for the En, System and Zh variants.
 * Both inflate overloads end in bind, which resolves all six ids in a fixed order and builds the
 * binding only when none is missing. Otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.ixvatia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.setting.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The three icons and three rows are separate fields with no link between them in this class;
   * pairing ivModeEn with layoutLanguageEn and so on is left to the caller.
   */
  @NonNull
  public final ImageView ivModeEn;

  @NonNull
  public final ImageView ivModeSystem;

  @NonNull
  public final ImageView ivModeZh;

  @NonNull
  public final LinearLayout layoutLanguageEn;

  @NonNull
  public final LinearLayout layoutLanguageSystem;

  @NonNull
  public final LinearLayout layoutLanguageZh;

  public ActivityLanguageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivModeEn,
      @NonNull ImageView ivModeSystem, @NonNull ImageView ivModeZh,
      @NonNull LinearLayout layoutLanguageEn, @NonNull LinearLayout layoutLanguageSystem,
      @NonNull LinearLayout layoutLanguageZh) {
    this.rootView = rootView;
    this.ivModeEn = ivModeEn;
    this.ivModeSystem = ivModeSystem;
    this.ivModeZh = ivModeZh;
    this.layoutLanguageEn = layoutLanguageEn;
    this.layoutLanguageSystem = layoutLanguageSystem;
    this.layoutLanguageZh = layoutLanguageZh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only on request, so a null parent is
    // accepted only while attachToParent is false.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing one can be reported.
    int id;
    // Order matters only for reporting: with both ivModeZh and layoutLanguageEn missing, id is
    // R.id.ivModeZh when the block is left, so that name is the one thrown.
    missingId: {
      id = R.id.ivModeEn;
      ImageView ivModeEn = ViewBindings.findChildViewById(rootView, id);
      if (ivModeEn == null) {
        break missingId;
      }

      id = R.id.ivModeSystem;
      ImageView ivModeSystem = ViewBindings.findChildViewById(rootView, id);
      if (ivModeSystem == null) {
        break missingId;
      }

      id = R.id.ivModeZh;
      ImageView ivModeZh = ViewBindings.findChildViewById(rootView, id);
      if (ivModeZh == null) {
        break missingId;
      }

      id = R.id.layoutLanguageEn;
      LinearLayout layoutLanguageEn = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageEn == null) {
        break missingId;
      }

      id = R.id.layoutLanguageSystem;
      LinearLayout layoutLanguageSystem = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageSystem == null) {
        break missingId;
      }

      id = R.id.layoutLanguageZh;
      LinearLayout layoutLanguageZh = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageZh == null) {
        break missingId;
      }

      // The cast makes a RelativeLayout root a precondition; any other root type throws a
      // ClassCastException here.
      return new ActivityLanguageBinding((RelativeLayout) rootView, ivModeEn, ivModeSystem,
          ivModeZh, layoutLanguageEn, layoutLanguageSystem, layoutLanguageZh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
