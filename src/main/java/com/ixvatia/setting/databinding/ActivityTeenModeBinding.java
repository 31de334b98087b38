/*
 * Wraps the inflated activity_teen_mode hierarchy in an object holding its ScrollView root, one
 * Button and three TextViews. Both inflate overloads end in bind, which resolves the four ids in a
 * fixed order and constructs the binding only when all exist, so callers can use every field
 * without null checks. The first missing id is thrown as a NullPointerException by resource name.
 */
package com.ixvatia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.setting.R;

public final class ActivityTeenModeBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button btnToggle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvModifyPassword;

  @NonNull
  public final TextView tvStatus;

  public ActivityTeenModeBinding(@NonNull ScrollView rootView, @NonNull Button btnToggle,
      @NonNull TextView tvDescription, @NonNull TextView tvModifyPassword,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnToggle = btnToggle;
    this.tvDescription = tvDescription;
    this.tvModifyPassword = tvModifyPassword;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the view is added to parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_teen_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeenModeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing one can be reported.
    int id;
    // btnToggle is searched first and tvStatus last, so with both missing the message names
    // btnToggle; tvStatus is reported only when the other three were found.
    missingId: {
      id = R.id.btnToggle;
      Button btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvModifyPassword;
      TextView tvModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyPassword == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only once all four views exist; a root that is not a ScrollView fails this cast
      // with a ClassCastException.
      return new ActivityTeenModeBinding((ScrollView) rootView, btnToggle, tvDescription,
          tvModifyPassword, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
