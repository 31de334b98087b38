/*
 * Binds the toast layout's root and its five required child views into final fields. inflate
 * creates the layout and hands it to bind, which looks up each child by id in a fixed order and
 * either builds the binding or throws, naming the first id it could not find.
 */
package com.blankj.utilcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.R;
import com.blankj.utilcode.util.ToastUtils;

public final class UtilsToastViewBinding implements ViewBinding {
  @NonNull
  public final ToastUtils.UtilsMaxWidthRelativeLayout rootView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final View bottomIconView;

  @NonNull
  public final View leftIconView;

  @NonNull
  public final View rightIconView;

  @NonNull
  public final View topIconView;

  public UtilsToastViewBinding(@NonNull ToastUtils.UtilsMaxWidthRelativeLayout rootView,
      @NonNull TextView messageView, @NonNull View bottomIconView, @NonNull View leftIconView,
      @NonNull View rightIconView, @NonNull View topIconView) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.bottomIconView = bottomIconView;
    this.leftIconView = leftIconView;
    this.rightIconView = rightIconView;
    this.topIconView = topIconView;
  }

  @Override
  @NonNull
  public ToastUtils.UtilsMaxWidthRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilsToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilsToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; addView attaches it afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.utils_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every required child before any binding object exists.
    return bind(root);
  }

  @NonNull
  public static UtilsToastViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the remaining ones; for
    // example, with utvLeftIconView absent, the right and top icons are never searched and that id
    // reaches the error.
    missingId: {
      id = android.R.id.message;
      TextView messageView = ViewBindings.findChildViewById(rootView, android.R.id.message);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.utvBottomIconView;
      View bottomIconView = ViewBindings.findChildViewById(rootView, R.id.utvBottomIconView);
      if (bottomIconView == null) {
        break missingId;
      }

      id = R.id.utvLeftIconView;
      View leftIconView = ViewBindings.findChildViewById(rootView, R.id.utvLeftIconView);
      if (leftIconView == null) {
        break missingId;
      }

      id = R.id.utvRightIconView;
      View rightIconView = ViewBindings.findChildViewById(rootView, R.id.utvRightIconView);
      if (rightIconView == null) {
        break missingId;
      }

      id = R.id.utvTopIconView;
      View topIconView = ViewBindings.findChildViewById(rootView, R.id.utvTopIconView);
      if (topIconView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a UtilsMaxWidthRelativeLayout; any other root
      // type throws ClassCastException.
      return new UtilsToastViewBinding((ToastUtils.UtilsMaxWidthRelativeLayout) rootView,
          messageView, bottomIconView, leftIconView, rightIconView, topIconView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
