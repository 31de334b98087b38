/*
 * Binds the verify-phone-number popup layout: a ConstraintLayout root with a Button, an ImageView
 * and two TextViews. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves the four children by id, and any failed lookup stops the chain. It builds the binding
 * only once all four succeed, and the constructor sets each final field exactly once.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ViewVerifyPhoneNumberPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btVerifyPhoneNumberContent;

  @NonNull
  public final ImageView ivViewLine;

  @NonNull
  public final TextView tvVerifyPhoneNumberContent;

  @NonNull
  public final TextView tvVerifyPhoneNumberTitle;

  /**
   * Assigns without null checks; bind calls it only with four successful lookups.
   */
  public ViewVerifyPhoneNumberPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btVerifyPhoneNumberContent, @NonNull ImageView ivViewLine,
      @NonNull TextView tvVerifyPhoneNumberContent, @NonNull TextView tvVerifyPhoneNumberTitle) {
    this.rootView = rootView;
    this.btVerifyPhoneNumberContent = btVerifyPhoneNumberContent;
    this.ivViewLine = ivViewLine;
    this.tvVerifyPhoneNumberContent = tvVerifyPhoneNumberContent;
    this.tvVerifyPhoneNumberTitle = tvVerifyPhoneNumberTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static ViewVerifyPhoneNumberPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerifyPhoneNumberPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root instead of the parent. parent
    // still supplies the layout params, and attaching happens below if requested.
    View root = inflater.inflate(R.layout.view_verify_phone_number_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVerifyPhoneNumberPopupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btVerifyPhoneNumberContent;
      Button btVerifyPhoneNumberContent = ViewBindings.findChildViewById(rootView, id);
      if (btVerifyPhoneNumberContent == null) {
        break missingId;
      }

      // ivViewLine is as required as the text views; removing it from the layout makes every bind
      // call throw.
      id = R.id.ivViewLine;
      ImageView ivViewLine = ViewBindings.findChildViewById(rootView, id);
      if (ivViewLine == null) {
        break missingId;
      }

      id = R.id.tvVerifyPhoneNumberContent;
      TextView tvVerifyPhoneNumberContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyPhoneNumberContent == null) {
        break missingId;
      }

      id = R.id.tvVerifyPhoneNumberTitle;
      TextView tvVerifyPhoneNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyPhoneNumberTitle == null) {
        break missingId;
      }

      return new ViewVerifyPhoneNumberPopupBinding((ConstraintLayout) rootView,
          btVerifyPhoneNumberContent, ivViewLine, tvVerifyPhoneNumberContent,
          tvVerifyPhoneNumberTitle);
    }
    // Reached only through a break, so id is the failing lookup's id and getResourceName can name
    // it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
