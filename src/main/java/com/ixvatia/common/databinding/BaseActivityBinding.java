/*
 * Holds typed references to the views of the base_activity layout: inflate builds the layout and
 * hands it to bind, which finds the required status view by ID and throws if it is absent.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.R;

/** View binding for the base_activity layout. */
public final class BaseActivityBinding implements ViewBinding {
  @NonNull public final LinearLayout root;

  @NonNull
  public final View baseStatusView;

  public BaseActivityBinding(@NonNull LinearLayout root, @NonNull View baseStatusView) {
    this.root = root;
    this.baseStatusView = baseStatusView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.base_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the shared error path, with id naming the
    // missing view.
    missingId: {
      id = R.id.baseStatusView;
      View baseStatusView = ViewBindings.findChildViewById(rootView, id);
      if (baseStatusView == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a LinearLayout throws ClassCastException.
      return new BaseActivityBinding((LinearLayout) rootView, baseStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
