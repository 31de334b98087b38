/*
 * Wraps the views of the fragment_login_phone layout as typed final fields for the phone entry
 * screen. Callers inflate, which inflates the layout unattached and then binds its root, or call
 * bind on a root they already hold. bind first casts the root to serve as mainLayout, then looks
 * up the country code text, phone row, next button, phone field, title and subtitle in that order,
 * throwing on the first one absent. A binding returned by bind therefore holds no null view.
 */
package com.ixvatia.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ixvatia.login.R;

public final class FragmentLoginPhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Bound from the view with id country_code, received as countryCodeTextview.
   */
  @NonNull
  public final TextView countryCode;

  @NonNull
  public final RLinearLayout layoutPhone;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView phoneTitleText;

  /**
   * Bound from the view with id tvPhoneSubTitle.
   */
  @NonNull
  public final AppCompatTextView phoneSubTitleText;

  /**
   * Stores the views as given, with no checks; bind is the path that makes sure each was found.
   */
  public FragmentLoginPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView countryCodeTextview,
      @NonNull RLinearLayout layoutPhone, @NonNull Button nextBtn, @NonNull EditText phone,
      @NonNull TextView phoneTitle, @NonNull AppCompatTextView tvPhoneSubTitle) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.countryCode = countryCodeTextview;
    this.layoutPhone = layoutPhone;
    this.nextBtn = nextBtn;
    this.phone = phone;
    this.phoneTitleText = phoneTitle;
    this.phoneSubTitleText = tvPhoneSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root for bind, then adds it to parent
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPhoneBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still in "id".
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout raises
      // ClassCastException before any missing view can be reported.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.country_code;
      TextView countryCodeTextview = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeTextview == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      RLinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_title;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.tvPhoneSubTitle;
      AppCompatTextView tvPhoneSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneSubTitle == null) {
        break missingId;
      }

      return new FragmentLoginPhoneBinding((ConstraintLayout) rootView, mainLayout,
          countryCodeTextview, layoutPhone, nextBtn, phone, phoneTitle, tvPhoneSubTitle);
    }
    // Turns the id left by the break into its package:type/entry resource name so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id always names the first view in lookup order that was
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
