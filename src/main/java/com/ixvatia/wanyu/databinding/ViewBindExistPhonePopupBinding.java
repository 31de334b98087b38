/*
 * Wraps a view_bind_exist_phone_popup layout in an object that exposes its root and eight required
 * child views as typed final fields. Callers either call an inflate overload, which inflates the
 * layout and passes the result to bind, or call bind directly on a view they already have. bind
 * looks up every child by id in a fixed order. It builds the binding only when all of them are
 * found, and otherwise throws naming the first id that was absent. The fields point at the same
 * view instances the hierarchy contains, so changes made through them show on screen.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ViewBindExistPhonePopupBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns this same instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvBindExitPhoneTitle;

  @NonNull
  public final AppCompatTextView tvBindOtherCellPhone;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvCellPhoneNumber;

  @NonNull
  public final AppCompatTextView tvLoginCellPhone;

  @NonNull
  public final View viewLineOne;

  @NonNull
  public final View viewLineThree;

  @NonNull
  public final View viewLineTwo;

  /**
   * Stores the given references and checks nothing itself; the non-null views come from bind,
   * which verifies each one before calling here.
   */
  public ViewBindExistPhonePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvBindExitPhoneTitle,
      @NonNull AppCompatTextView tvBindOtherCellPhone, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvCellPhoneNumber, @NonNull AppCompatTextView tvLoginCellPhone,
      @NonNull View viewLineOne, @NonNull View viewLineThree, @NonNull View viewLineTwo) {
    this.rootView = rootView;
    this.tvBindExitPhoneTitle = tvBindExitPhoneTitle;
    this.tvBindOtherCellPhone = tvBindOtherCellPhone;
    this.tvCancel = tvCancel;
    this.tvCellPhoneNumber = tvCellPhoneNumber;
    this.tvLoginCellPhone = tvLoginCellPhone;
    this.viewLineOne = viewLineOne;
    this.viewLineThree = viewLineThree;
    this.viewLineTwo = viewLineTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attaching, so the root gets no layout params from
   * a parent.
   */
  @NonNull
  public static ViewBindExistPhonePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBindExistPhonePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent only supplies layout
    // params and attaching is done by hand below. When attachToParent is true, parent must not be
    // null because addView is called on it.
    View root = inflater.inflate(R.layout.view_bind_exist_phone_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBindExistPhonePopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow the order in which the fields are declared, which puts viewLineThree before
    // viewLineTwo; if both tvCancel and viewLineTwo are absent, the exception names tvCancel.
    missingId: {
      id = R.id.tvBindExitPhoneTitle;
      AppCompatTextView tvBindExitPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBindExitPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvBindOtherCellPhone;
      AppCompatTextView tvBindOtherCellPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvBindOtherCellPhone == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCellPhoneNumber;
      AppCompatTextView tvCellPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCellPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvLoginCellPhone;
      AppCompatTextView tvLoginCellPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginCellPhone == null) {
        break missingId;
      }

      id = R.id.viewLineOne;
      View viewLineOne = ViewBindings.findChildViewById(rootView, id);
      if (viewLineOne == null) {
        break missingId;
      }

      id = R.id.viewLineThree;
      View viewLineThree = ViewBindings.findChildViewById(rootView, id);
      if (viewLineThree == null) {
        break missingId;
      }

      id = R.id.viewLineTwo;
      View viewLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTwo == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout, and it runs
      // only after all eight lookups have succeeded.
      return new ViewBindExistPhonePopupBinding((ConstraintLayout) rootView, tvBindExitPhoneTitle,
          tvBindOtherCellPhone, tvCancel, tvCellPhoneNumber, tvLoginCellPhone, viewLineOne,
          viewLineThree, viewLineTwo);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
