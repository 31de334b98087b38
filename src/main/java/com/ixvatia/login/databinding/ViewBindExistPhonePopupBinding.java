/*
 * Wraps the views of the view_bind_exist_phone_popup layout as typed final fields. The layout
 * holds a title, a phone number text, three text actions and three line views under a
 * RelativeLayout root. Callers inflate, which inflates the layout unattached and hands its root to
 * bind, or call bind on a root they already have. bind looks up all eight children by id and
 * throws on the first one absent, so a binding returned by bind holds no null view. Unlike the
 * other bindings here, it has no mainLayout field.
 */
package com.ixvatia.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.login.R;

public final class ViewBindExistPhonePopupBinding implements ViewBinding {
  /**
   * The layout root, also returned by getRoot; it is not looked up by id.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound from the view with id tvBindExitPhoneTitle.
   */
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

  /**
   * Plain View rather than a widget type, so callers get only View methods without casting.
   */
  @NonNull
  public final View viewLineOne;

  @NonNull
  public final View viewLineThree;

  @NonNull
  public final View viewLineTwo;

  /**
   * Stores the views as given, with no checks; the three line views come in the order One, Three,
   * Two, matching bind.
   */
  public ViewBindExistPhonePopupBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBindExistPhonePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBindExistPhonePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root itself; it is added to parent
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_bind_exist_phone_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBindExistPhonePopupBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still in "id".
    int id;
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

      // The line views are looked up in the order One, Three, Two, so if several are missing the
      // first one reported follows that order.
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

      // The root is cast only after all eight lookups pass, so missing views are reported before a
      // root that is not a RelativeLayout raises ClassCastException.
      return new ViewBindExistPhonePopupBinding((RelativeLayout) rootView, tvBindExitPhoneTitle,
          tvBindOtherCellPhone, tvCancel, tvCellPhoneNumber, tvLoginCellPhone, viewLineOne,
          viewLineThree, viewLineTwo);
    }
    // Turns the id left by the break into its package:type/entry resource name so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named; lookups after it are skipped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
