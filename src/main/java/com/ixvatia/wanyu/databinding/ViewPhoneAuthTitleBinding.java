/*
 * Binds the phone-auth title layout, whose RelativeLayout root holds one required ImageView.
 * inflate builds the layout and hands the root to bind. bind looks up that single child and either
 * returns a binding holding both views or throws.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ViewPhoneAuthTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView returnId;

  /**
   * Stores both references unchecked; bind calls this only after the lookup has succeeded.
   */
  public ViewPhoneAuthTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView returnId) {
    this.rootView = rootView;
    this.returnId = returnId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneAuthTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhoneAuthTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params of the parent's type, while
    // still returning the root itself. addView below attaches it, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_phone_auth_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhoneAuthTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.returnId;
      ImageView returnId = ViewBindings.findChildViewById(rootView, id);
      if (returnId == null) {
        break missingId;
      }

      return new ViewPhoneAuthTitleBinding((RelativeLayout) rootView, returnId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
