/*
 * Holds typed references to the ten child views of the login popup layout and its ConstraintLayout
 * root. inflate builds the view tree from view_login_popup and passes the root to bind. bind looks
 * up every child by ID in a fixed order, then either returns the holder or throws, naming the
 * first ID it could not find. Fields are final and set only in the constructor. Both Button and
 * DrawableCenterTextView views are bound for phone, Google and cyber identity sign-in, each from
 * its own ID.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.view.DrawableCenterTextView;
import com.ixvatia.wanyu.R;

public final class ViewLoginPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * btLoginPopupPhone and btLoginPopupViewPhone are bound from different IDs, so each refers to
   * its own Button.
   */
  @NonNull
  public final Button btLoginPopupPhone;

  @NonNull
  public final Button btLoginPopupViewCyberIdeIdentity;

  @NonNull
  public final Button btLoginPopupViewGoogle;

  @NonNull
  public final Button btLoginPopupViewPhone;

  @NonNull
  public final CheckBox cbLoginPopupViewAgreement;

  @NonNull
  public final DrawableCenterTextView cyberIdeIdentityLogin;

  @NonNull
  public final TextView ivLoginPopupViewTitle;

  @NonNull
  public final DrawableCenterTextView phoneLogin;

  @NonNull
  public final DrawableCenterTextView tvGoogleLogin;

  @NonNull
  public final TextView tvLoginPopupViewAgreement;

  /**
   * Stores the views as passed without checks; only bind ensures every argument was actually
   * found.
   */
  public ViewLoginPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btLoginPopupPhone, @NonNull Button btLoginPopupViewCyberIdeIdentity,
      @NonNull Button btLoginPopupViewGoogle, @NonNull Button btLoginPopupViewPhone,
      @NonNull CheckBox cbLoginPopupViewAgreement,
      @NonNull DrawableCenterTextView cyberIdeIdentityLogin, @NonNull TextView ivLoginPopupViewTitle,
      @NonNull DrawableCenterTextView phoneLogin, @NonNull DrawableCenterTextView tvGoogleLogin,
      @NonNull TextView tvLoginPopupViewAgreement) {
    this.rootView = rootView;
    this.btLoginPopupPhone = btLoginPopupPhone;
    this.btLoginPopupViewCyberIdeIdentity = btLoginPopupViewCyberIdeIdentity;
    this.btLoginPopupViewGoogle = btLoginPopupViewGoogle;
    this.btLoginPopupViewPhone = btLoginPopupViewPhone;
    this.cbLoginPopupViewAgreement = cbLoginPopupViewAgreement;
    this.cyberIdeIdentityLogin = cyberIdeIdentityLogin;
    this.ivLoginPopupViewTitle = ivLoginPopupViewTitle;
    this.phoneLogin = phoneLogin;
    this.tvGoogleLogin = tvGoogleLogin;
    this.tvLoginPopupViewAgreement = tvLoginPopupViewAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without parent-specific layout params.
   */
  @NonNull
  public static ViewLoginPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the popup's own root, with layout params for
    // parent; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_login_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast comes after all ten lookups, so a missing child
   * is reported before any ClassCastException.
   */
  @NonNull
  public static ViewLoginPopupBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be reported by name.
    int id;
    // Any break leaves id holding the failing lookup's ID; if both the agreement CheckBox and
    // tvGoogleLogin are absent, only cbLoginPopupViewAgreement is reported, because it is checked
    // first.
    missingId: {
      id = R.id.btLoginPopupPhone;
      Button btLoginPopupPhone = ViewBindings.findChildViewById(rootView, id);
      if (btLoginPopupPhone == null) {
        break missingId;
      }

      id = R.id.btLoginPopupViewCyberIdeIdentity;
      Button btLoginPopupViewCyberIdeIdentity = ViewBindings.findChildViewById(rootView, id);
      if (btLoginPopupViewCyberIdeIdentity == null) {
        break missingId;
      }

      id = R.id.btLoginPopupViewGoogle;
      Button btLoginPopupViewGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btLoginPopupViewGoogle == null) {
        break missingId;
      }

      id = R.id.btLoginPopupViewPhone;
      Button btLoginPopupViewPhone = ViewBindings.findChildViewById(rootView, id);
      if (btLoginPopupViewPhone == null) {
        break missingId;
      }

      id = R.id.cbLoginPopupViewAgreement;
      CheckBox cbLoginPopupViewAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginPopupViewAgreement == null) {
        break missingId;
      }

      // IDs with underscores fill camel-case fields, so R.id.cyberIdeIdentity_login ends up in
      // cyberIdeIdentityLogin and R.id.phone_login in phoneLogin.
      id = R.id.cyberIdeIdentity_login;
      DrawableCenterTextView cyberIdeIdentityLogin = ViewBindings.findChildViewById(rootView, id);
      if (cyberIdeIdentityLogin == null) {
        break missingId;
      }

      id = R.id.ivLoginPopupViewTitle;
      TextView ivLoginPopupViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginPopupViewTitle == null) {
        break missingId;
      }

      id = R.id.phone_login;
      DrawableCenterTextView phoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (phoneLogin == null) {
        break missingId;
      }

      id = R.id.tvGoogleLogin;
      DrawableCenterTextView tvGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleLogin == null) {
        break missingId;
      }

      id = R.id.tvLoginPopupViewAgreement;
      TextView tvLoginPopupViewAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPopupViewAgreement == null) {
        break missingId;
      }

      return new ViewLoginPopupBinding((ConstraintLayout) rootView, btLoginPopupPhone,
          btLoginPopupViewCyberIdeIdentity, btLoginPopupViewGoogle, btLoginPopupViewPhone,
          cbLoginPopupViewAgreement, cyberIdeIdentityLogin, ivLoginPopupViewTitle, phoneLogin,
          tvGoogleLogin, tvLoginPopupViewAgreement);
    }
    // getResourceName turns the failing numeric ID into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails instead of returning a holder with null fields marked @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
