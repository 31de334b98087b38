/*
 * Binds the phone-number auth layout: a ConstraintLayout root with a TitleBar and three TextViews.
 * Both inflate overloads feed the inflated root into bind. bind checks the four children in field
 * order and constructs the binding only when all are present. Otherwise it throws
 * NullPointerException naming the first absent id.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.titlebar.TitleBar;
import com.ixvatia.wanyu.R;

public final class ViewPhoneNumAuthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAUthOtherWay;

  @NonNull
  public final TextView tvAUthState;

  @NonNull
  public final TextView tvSubTitle;

  public ViewPhoneNumAuthBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TextView tvAUthOtherWay, @NonNull TextView tvAUthState, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvAUthOtherWay = tvAUthOtherWay;
    this.tvAUthState = tvAUthState;
    this.tvSubTitle = tvSubTitle;
  }

  /**
   * Returns the same ConstraintLayout that bind cast from its argument, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneNumAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhoneNumAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_phone_num_auth, parent, false);
    // When attachToParent is true, parent must be non-null, because it receives the root through
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhoneNumAuthBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Worked case: if tvAUthState and tvSubTitle are both missing, the block breaks at
    // tvAUthState. id still holds that id, so only tvAUthState is named in the exception.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAUthOtherWay;
      TextView tvAUthOtherWay = ViewBindings.findChildViewById(rootView, id);
      if (tvAUthOtherWay == null) {
        break missingId;
      }

      id = R.id.tvAUthState;
      TextView tvAUthState = ViewBindings.findChildViewById(rootView, id);
      if (tvAUthState == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is handed a root that is not a
      // ConstraintLayout.
      return new ViewPhoneNumAuthBinding((ConstraintLayout) rootView, titleBar, tvAUthOtherWay,
          tvAUthState, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
