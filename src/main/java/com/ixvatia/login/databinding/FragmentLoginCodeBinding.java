/*
 * Wraps the views of the fragment_login_code layout as typed final fields. Callers inflate, which
 * inflates the layout detached and passes its root to bind, or call bind on an existing root. bind
 * looks up the cancel button, subtitle, title, code layout and resend text by id in that order and
 * throws on the first missing one. The root is cast to serve as mainLayout, and the resend text is
 * exposed under both repeatSendCode and repeatSendCodeText.
 */
package com.ixvatia.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.view.PhoneCodeLayout;
import com.ixvatia.login.R;

public final class FragmentLoginCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button cancelAccountButton;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Same object as rootView; bind takes it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Bound from the view with id layout_code.
   */
  @NonNull
  public final PhoneCodeLayout codeLayout;

  @NonNull
  public final TextView repeatSendCode;

  /** The resend text (same view as repeatSendCode). */
  @NonNull
  public final TextView repeatSendCodeText;

  /**
   * Stores the views as given, with no checks; the single repeatSendCode argument fills two
   * fields, so both names always refer to one view.
   */
  public FragmentLoginCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancelAccount, @NonNull TextView codeSubTitle, @NonNull TextView codeTitle,
      @NonNull ConstraintLayout mainLayout, @NonNull PhoneCodeLayout layoutCode,
      @NonNull TextView repeatSendCode) {
    this.rootView = rootView;
    this.cancelAccountButton = btCancelAccount;
    this.repeatSendCodeText = repeatSendCode;
    this.subTitleText = codeSubTitle;
    this.titleText = codeTitle;
    this.mainLayout = mainLayout;
    this.codeLayout = layoutCode;
    this.repeatSendCode = repeatSendCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the root itself comes back for bind; when
    // attachToParent is true it is then added to parent by hand.
    View root = inflater.inflate(R.layout.fragment_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCodeBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still in "id".
    int id;
    missingId: {
      id = R.id.cancel_account_btn;
      Button btCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (btCancelAccount == null) {
        break missingId;
      }

      id = R.id.code_sub_title;
      TextView codeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeSubTitle == null) {
        break missingId;
      }

      id = R.id.code_title;
      TextView codeTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeTitle == null) {
        break missingId;
      }

      // The cast comes after three lookups, so a missing cancel button, subtitle or title is
      // reported before a root of the wrong type raises ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.layout_code;
      PhoneCodeLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.repeat_send_code;
      TextView repeatSendCode = ViewBindings.findChildViewById(rootView, id);
      if (repeatSendCode == null) {
        break missingId;
      }

      return new FragmentLoginCodeBinding((ConstraintLayout) rootView, btCancelAccount, codeSubTitle,
          codeTitle, mainLayout, layoutCode, repeatSendCode);
    }
    // Turns the id left by the break into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named; views later in the lookup order are not checked once
    // one fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
