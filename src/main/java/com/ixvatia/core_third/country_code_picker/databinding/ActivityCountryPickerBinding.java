/*
 * Holds typed references to the activity_country_picker layout: its root LinearLayout, the back
 * button and the country list. inflate creates the layout and passes the new root to bind. bind
 * can also be called on an already inflated root. It looks up each child by id and throws if one
 * is absent, so no field is null once an instance exists.
 */
package com.ixvatia.core_third.country_code_picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.ixvatia.core_third.country_code_picker.R;

/**
 * Binds layout activity_country_picker.
 */
public final class ActivityCountryPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView rvCountries;

  private ActivityCountryPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull RecyclerView rvCountries) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvCountries = rvCountries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_country_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryPickerBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up, so after a break out of this labelled block it names the
    // first view not found.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.rvCountries;
      RecyclerView rvCountries = ViewBindings.findChildViewById(rootView, id);
      if (rvCountries == null) {
        break missingId;
      }
      // The root itself is cast, so any root other than a LinearLayout ends in ClassCastException.
      return new ActivityCountryPickerBinding((LinearLayout) rootView, btnBack, rvCountries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
