/*
 * Holds the login popup's root ConstraintLayout and twelve of its child views, so callers reach
 * them through fields instead of repeated lookups. Both inflate overloads inflate the layout and
 * pass the root to bind. bind can also be called directly on a view that is already inflated. bind
 * resolves every child by resource id and calls the constructor only when all twelve lookups
 * succeed, so each field is set once and never reassigned.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ixvatia.common.view.DrawableCenterTextView;
import com.ixvatia.wanyu.R;

public final class ViewLoginPopupNewBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts its argument to ConstraintLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btLoginPopupPhone;

  @NonNull
  public final RImageView btLoginPopupViewCyberIdeIdentity;

  @NonNull
  public final RImageView btLoginPopupViewPhone;

  @NonNull
  public final CheckBox cbLoginPopupViewAgreement;

  @NonNull
  public final DrawableCenterTextView cyberIdeIdentityLogin;

  /**
   * The guidelines are required by bind just like the visible controls, so removing either from
   * the layout makes every bind call throw.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView ivLoginPopupViewTitle;

  @NonNull
  public final LinearLayout llCyberIdentity;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final DrawableCenterTextView phoneLogin;

  @NonNull
  public final TextView tvLoginPopupViewAgreement;

  public ViewLoginPopupNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btLoginPopupPhone,
      @NonNull RImageView btLoginPopupViewCyberIdeIdentity, @NonNull RImageView btLoginPopupViewPhone,
      @NonNull CheckBox cbLoginPopupViewAgreement,
      @NonNull DrawableCenterTextView cyberIdeIdentityLogin, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2,
      @NonNull TextView ivLoginPopupViewTitle, @NonNull LinearLayout llCyberIdentity,
      @NonNull LinearLayout llWechat, @NonNull DrawableCenterTextView phoneLogin,
      @NonNull TextView tvLoginPopupViewAgreement) {
    this.rootView = rootView;
    this.btLoginPopupPhone = btLoginPopupPhone;
    this.btLoginPopupViewCyberIdeIdentity = btLoginPopupViewCyberIdeIdentity;
    this.btLoginPopupViewPhone = btLoginPopupViewPhone;
    this.cbLoginPopupViewAgreement = cbLoginPopupViewAgreement;
    this.cyberIdeIdentityLogin = cyberIdeIdentityLogin;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.ivLoginPopupViewTitle = ivLoginPopupViewTitle;
    this.llCyberIdentity = llCyberIdentity;
    this.llWechat = llWechat;
    this.phoneLogin = phoneLogin;
    this.tvLoginPopupViewAgreement = tvLoginPopupViewAgreement;
  }

  /**
   * Narrows the ViewBinding return type, so callers get the ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params for, and the root
   * comes back detached; callers must add getRoot to a container themselves.
   */
  @NonNull
  public static ViewLoginPopupNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginPopupNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params of the parent's type.
    // Attaching happens below instead, because inflating with attach set returns the parent rather
    // than the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.view_login_popup_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginPopupNewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup break out to the shared error path below. id is
    // assigned before each lookup, so after a break it holds the id that failed.
    missingId: {
      id = R.id.btLoginPopupPhone;
      Button btLoginPopupPhone = ViewBindings.findChildViewById(rootView, id);
      if (btLoginPopupPhone == null) {
        break missingId;
      }

      id = R.id.btLoginPopupViewCyberIdeIdentity;
      RImageView btLoginPopupViewCyberIdeIdentity = ViewBindings.findChildViewById(rootView, id);
      if (btLoginPopupViewCyberIdeIdentity == null) {
        break missingId;
      }

      id = R.id.btLoginPopupViewPhone;
      RImageView btLoginPopupViewPhone = ViewBindings.findChildViewById(rootView, id);
      if (btLoginPopupViewPhone == null) {
        break missingId;
      }

      id = R.id.cbLoginPopupViewAgreement;
      CheckBox cbLoginPopupViewAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginPopupViewAgreement == null) {
        break missingId;
      }

      id = R.id.cyberIdeIdentity_login;
      DrawableCenterTextView cyberIdeIdentityLogin = ViewBindings.findChildViewById(rootView, id);
      if (cyberIdeIdentityLogin == null) {
        break missingId;
      }

      // Checks run in this fixed order. For example, if guideline1 and phone_login are both
      // absent, the block breaks at guideline1, and only that id is named in the exception.
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivLoginPopupViewTitle;
      TextView ivLoginPopupViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginPopupViewTitle == null) {
        break missingId;
      }

      id = R.id.llCyberIdentity;
      LinearLayout llCyberIdentity = ViewBindings.findChildViewById(rootView, id);
      if (llCyberIdentity == null) {
        break missingId;
      }

      id = R.id.llWechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.phone_login;
      DrawableCenterTextView phoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (phoneLogin == null) {
        break missingId;
      }

      id = R.id.tvLoginPopupViewAgreement;
      TextView tvLoginPopupViewAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPopupViewAgreement == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. The cast still requires that the view
      // passed to bind is a ConstraintLayout.
      return new ViewLoginPopupNewBinding((ConstraintLayout) rootView,
          btLoginPopupPhone, btLoginPopupViewCyberIdeIdentity, btLoginPopupViewPhone,
          cbLoginPopupViewAgreement, cyberIdeIdentityLogin, guideline1, guideline2,
          ivLoginPopupViewTitle, llCyberIdentity, llWechat, phoneLogin,
          tvLoginPopupViewAgreement);
    }
    // Reached only through a break, so id is set. getResourceName turns it into the full resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
