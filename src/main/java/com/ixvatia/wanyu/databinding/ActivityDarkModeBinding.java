/*
 * Exposes the activity_dark_mode layout to code as a LinearLayout root plus six children: three
 * ImageViews and three LinearLayouts, one of each per mode name. inflate builds the tree from that
 * layout and passes it to bind. bind finds each child by id in a fixed order and builds the object
 * only once all six are present. The first id that is not found goes into the exception message.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ActivityDarkModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The three image fields and the three layout fields pair up by suffix (Dark, Default, Light).
   * bind checks all three images before any of the layouts.
   */
  @NonNull
  public final ImageView ivModeDark;

  @NonNull
  public final ImageView ivModeDefault;

  @NonNull
  public final ImageView ivModeLight;

  @NonNull
  public final LinearLayout layoutChooseModeDark;

  @NonNull
  public final LinearLayout layoutChooseModeDefault;

  @NonNull
  public final LinearLayout layoutChooseModeLight;

  public ActivityDarkModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivModeDark,
      @NonNull ImageView ivModeDefault, @NonNull ImageView ivModeLight,
      @NonNull LinearLayout layoutChooseModeDark,
      @NonNull LinearLayout layoutChooseModeDefault,
      @NonNull LinearLayout layoutChooseModeLight) {
    this.rootView = rootView;
    this.ivModeDark = ivModeDark;
    this.ivModeDefault = ivModeDefault;
    this.ivModeLight = ivModeLight;
    this.layoutChooseModeDark = layoutChooseModeDark;
    this.layoutChooseModeDefault = layoutChooseModeDefault;
    this.layoutChooseModeLight = layoutChooseModeLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must place getRoot in a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDarkModeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. For example, if only layoutChooseModeLight is missing,
    // the five earlier lookups pass and the message names layoutChooseModeLight.
    missingId: {
      id = R.id.ivModeDark;
      ImageView ivModeDark = ViewBindings.findChildViewById(rootView, id);
      if (ivModeDark == null) {
        break missingId;
      }

      id = R.id.ivModeDefault;
      ImageView ivModeDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivModeDefault == null) {
        break missingId;
      }

      id = R.id.ivModeLight;
      ImageView ivModeLight = ViewBindings.findChildViewById(rootView, id);
      if (ivModeLight == null) {
        break missingId;
      }

      id = R.id.layoutChooseModeDark;
      LinearLayout layoutChooseModeDark = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseModeDark == null) {
        break missingId;
      }

      id = R.id.layoutChooseModeDefault;
      LinearLayout layoutChooseModeDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseModeDefault == null) {
        break missingId;
      }

      id = R.id.layoutChooseModeLight;
      LinearLayout layoutChooseModeLight = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseModeLight == null) {
        break missingId;
      }

      return new ActivityDarkModeBinding((LinearLayout) rootView, ivModeDark, ivModeDefault,
          ivModeLight, layoutChooseModeDark, layoutChooseModeDefault, layoutChooseModeLight);
    }
    // rootView can resolve the name because it carries a Context and its Resources. The
    // NullPointerException stands for a child lookup that returned null and carries that child's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
