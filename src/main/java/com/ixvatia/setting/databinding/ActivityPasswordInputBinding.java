/*
 * Wraps the inflated activity_password_input hierarchy in an object holding its ScrollView root,
 * one EditText, one LinearLayout, three labelled TextViews and four digit TextViews. Both inflate
 * overloads end in bind, which resolves the nine ids in a fixed order and constructs the binding
 * only when every one is present. The first absent id is reported by resource name through a
 * NullPointerException.
 */
package com.ixvatia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.setting.R;

public final class ActivityPasswordInputBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout llPasswordInputs;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvPasswordHint;

  @NonNull
  public final TextView tvPasswordTitle;

  /**
   * The four digit fields are bound from the ids viewPassword1 to viewPassword4, not from ids
   * matching their own names, so searching the layout for passwordDigit finds nothing. Renaming
   * either side means changing the lookups in bind.
   */
  @NonNull
  public final TextView passwordDigit1;

  @NonNull
  public final TextView passwordDigit2;

  @NonNull
  public final TextView passwordDigit3;

  @NonNull
  public final TextView passwordDigit4;

  public ActivityPasswordInputBinding(@NonNull ScrollView rootView, @NonNull EditText etPassword,
      @NonNull LinearLayout llPasswordInputs, @NonNull TextView tvForgotPassword,
      @NonNull TextView tvPasswordHint, @NonNull TextView tvPasswordTitle,
      @NonNull TextView passwordDigit1, @NonNull TextView passwordDigit2,
      @NonNull TextView passwordDigit3, @NonNull TextView passwordDigit4) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.llPasswordInputs = llPasswordInputs;
    this.tvForgotPassword = tvForgotPassword;
    this.tvPasswordHint = tvPasswordHint;
    this.tvPasswordTitle = tvPasswordTitle;
    this.passwordDigit1 = passwordDigit1;
    this.passwordDigit2 = passwordDigit2;
    this.passwordDigit3 = passwordDigit3;
    this.passwordDigit4 = passwordDigit4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only shapes the layout parameters; addView then runs only for
    // attachToParent true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordInputBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing one can be reported.
    int id;
    // Lookups stop at the first null. The etPassword and llPasswordInputs checks come first, so a
    // layout missing either of those is reported under that name before any digit view is
    // searched.
    missingId: {
      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.llPasswordInputs;
      LinearLayout llPasswordInputs = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordInputs == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvPasswordHint;
      TextView tvPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordHint == null) {
        break missingId;
      }

      id = R.id.tvPasswordTitle;
      TextView tvPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      // id holds the viewPassword form, so a missing first digit view is reported as
      // viewPassword1, not passwordDigit1.
      id = R.id.viewPassword1;
      TextView passwordDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit1 == null) {
        break missingId;
      }

      id = R.id.viewPassword2;
      TextView passwordDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit2 == null) {
        break missingId;
      }

      id = R.id.viewPassword3;
      TextView passwordDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit3 == null) {
        break missingId;
      }

      id = R.id.viewPassword4;
      TextView passwordDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit4 == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root type fails this cast with a
      // ClassCastException.
      return new ActivityPasswordInputBinding((ScrollView) rootView, etPassword, llPasswordInputs,
          tvForgotPassword, tvPasswordHint, tvPasswordTitle, passwordDigit1, passwordDigit2,
          passwordDigit3, passwordDigit4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
