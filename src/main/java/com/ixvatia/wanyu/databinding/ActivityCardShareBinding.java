/*
 * Inflates or binds the activity_card_share layout, whose root is an RLinearLayout, and keeps
 * final references to its cancel TextView, one ImageView and seven LinearLayout rows. bind
 * resolves the nine children in declaration order from ids read off R.id_2 and stops at the first
 * one it cannot find, throwing a NullPointerException whose message carries that id's resource
 * name. The inflate overloads only differ in whether a parent is given for layout params and
 * attachment; both end in bind, so the same checks apply however the binding is created.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ixvatia.wanyu.R;

public final class ActivityCardShareBinding implements ViewBinding {
  /**
   * Typed as RLinearLayout, so the view handed to bind must be that class or a subclass for the
   * cast at construction to succeed.
   */
  @NonNull
  public final RLinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView ivDisLike;

  @NonNull
  public final LinearLayout layoutCopyLink;

  @NonNull
  public final LinearLayout layoutDisLike;

  @NonNull
  public final LinearLayout layoutDownload;

  @NonNull
  public final LinearLayout layoutMoments;

  @NonNull
  public final LinearLayout layoutReport;

  @NonNull
  public final LinearLayout layoutSystem;

  @NonNull
  public final LinearLayout layoutWechat;

  /**
   * Stores the views exactly as given with no null or type checks; the checks live in bind, so
   * code that calls this constructor directly must supply valid views itself.
   */
  public ActivityCardShareBinding(@NonNull RLinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull ImageView ivDisLike, @NonNull LinearLayout layoutCopyLink,
      @NonNull LinearLayout layoutDisLike, @NonNull LinearLayout layoutDownload,
      @NonNull LinearLayout layoutMoments, @NonNull LinearLayout layoutReport,
      @NonNull LinearLayout layoutSystem, @NonNull LinearLayout layoutWechat) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivDisLike = ivDisLike;
    this.layoutCopyLink = layoutCopyLink;
    this.layoutDisLike = layoutDisLike;
    this.layoutDownload = layoutDownload;
    this.layoutMoments = layoutMoments;
    this.layoutReport = layoutReport;
    this.layoutSystem = layoutSystem;
    this.layoutWechat = layoutWechat;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container yet, such as passing getRoot to an activity's
    // content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, so the returned view is the layout root and not
    // the parent.
    View root = inflater.inflate(R.layout.activity_card_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor arguments; only the first missing id is
      // reported, even if several are absent.
      id = R.id_2.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id_2.ivDisLike;
      ImageView ivDisLike = ViewBindings.findChildViewById(rootView, id);
      if (ivDisLike == null) {
        break missingId;
      }

      id = R.id_2.layoutCopyLink;
      LinearLayout layoutCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyLink == null) {
        break missingId;
      }

      id = R.id_2.layoutDisLike;
      LinearLayout layoutDisLike = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisLike == null) {
        break missingId;
      }

      id = R.id_2.layoutDownload;
      LinearLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      // Example: if btnCancel, ivDisLike, layoutCopyLink, layoutDisLike and layoutDownload are all
      // found but layoutMoments is not, id still holds R.id_2.layoutMoments at the break, so the
      // error names it and layoutReport onward are never searched.
      id = R.id_2.layoutMoments;
      LinearLayout layoutMoments = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoments == null) {
        break missingId;
      }

      id = R.id_2.layoutReport;
      LinearLayout layoutReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutReport == null) {
        break missingId;
      }

      id = R.id_2.layoutSystem;
      LinearLayout layoutSystem = ViewBindings.findChildViewById(rootView, id);
      if (layoutSystem == null) {
        break missingId;
      }

      id = R.id_2.layoutWechat;
      LinearLayout layoutWechat = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechat == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new ActivityCardShareBinding((RLinearLayout) rootView, btnCancel, ivDisLike,
          layoutCopyLink, layoutDisLike, layoutDownload, layoutMoments, layoutReport, layoutSystem,
          layoutWechat);
    }
    // getResourceName turns the int id into its full resource name, so the message reads as a
    // package, type and entry name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
