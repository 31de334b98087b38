/*
 * Binds the activity_agreement_privacy_compliance layout under a CoordinatorLayout root. inflate
 * builds the tree and hands its root to bind, which resolves seven required children: three
 * content TextViews, a LinearLayout, a cancel TextView, an OK Button and a title. These are kept
 * as final fields, so a holder can reach each view without further lookups. A missing child stops
 * binding with an exception that names its id.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ActivityAgreementPrivacyComplianceBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView contentSub;

  @NonNull
  public final TextView contentSub1;

  /**
   * This view is looked up under R.id.ll_bottom_sheet, so the field name and the layout id differ;
   * search the layout by that id, not by this name.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView phoneLoginCancel;

  @NonNull
  public final Button phoneLoginOk;

  @NonNull
  public final TextView title;

  public ActivityAgreementPrivacyComplianceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView content, @NonNull TextView contentSub, @NonNull TextView contentSub1,
      @NonNull LinearLayout bottomSheet, @NonNull TextView phoneLoginCancel,
      @NonNull Button phoneLoginOk, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.contentSub = contentSub;
    this.contentSub1 = contentSub1;
    this.bottomSheet = bottomSheet;
    this.phoneLoginCancel = phoneLoginCancel;
    this.phoneLoginOk = phoneLoginOk;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementPrivacyComplianceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementPrivacyComplianceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. When attachToParent is true it is added afterwards with
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_agreement_privacy_compliance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementPrivacyComplianceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in the shared id variable before searching, so on break the throw
    // below reports the first view found missing. Checks run in field order: if both content_sub
    // and title are absent, the message names content_sub.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_sub;
      TextView contentSub = ViewBindings.findChildViewById(rootView, id);
      if (contentSub == null) {
        break missingId;
      }

      id = R.id.content_sub1;
      TextView contentSub1 = ViewBindings.findChildViewById(rootView, id);
      if (contentSub1 == null) {
        break missingId;
      }

      id = R.id.ll_bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.phone_login_cancel;
      TextView phoneLoginCancel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginCancel == null) {
        break missingId;
      }

      id = R.id.phone_login_ok;
      // Typed as Button, unlike the TextView cancel control. The generic result of
      // findChildViewById is cast to Button here, so a view of another type under this id fails
      // with ClassCastException.
      Button phoneLoginOk = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginOk == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityAgreementPrivacyComplianceBinding((CoordinatorLayout) rootView, content,
          contentSub, contentSub1, bottomSheet, phoneLoginCancel, phoneLoginOk, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
