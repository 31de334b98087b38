/*
 * Holds typed references to one item_country row: its LinearLayout root and the country name and
 * phone code texts. inflate creates the row and passes it to bind. bind can also wrap a row view
 * that is already inflated. It finds both texts among the root's children by id and throws if
 * either is missing, so every field holds a view.
 */
package com.ixvatia.core_third.country_code_picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixvatia.core_third.country_code_picker.R;

/**
 * Binds layout item_country.
 */
public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvPhoneCode;

  private ItemCountryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCountryName, @NonNull TextView tvPhoneCode) {
    this.rootView = rootView;
    this.tvCountryName = tvCountryName;
    this.tvPhoneCode = tvPhoneCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching and then added by hand, so passing true for
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block leaves id at the first lookup that failed, for example
    // tvCountryName when neither text exists, and that id is named in the exception.
    missingId: {
      id = R.id.tvCountryName;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }
      id = R.id.tvPhoneCode;
      TextView tvPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCode == null) {
        break missingId;
      }
      // Casting the root means a row layout with any other root type fails with
      // ClassCastException.
      return new ItemCountryBinding((LinearLayout) rootView, tvCountryName, tvPhoneCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
