/*
 * Binds the share bottom-pop layout. inflate reads the layout resource and hands its root to bind,
 * which looks up ten required child views by id and stores them with the root in final fields.
 * bind stops at the first id it cannot find and throws a NullPointerException naming that
 * resource, so a layout edit that drops or renames one of these views fails at bind time. getRoot
 * returns the root typed as RLinearLayout.
 */
package com.ixvatia.share.databinding;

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
import com.ixvatia.share.R;

public final class ShareLayoutBottomPopBinding implements ViewBinding {

  @NonNull
  public final RLinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView ivDisLike;

  @NonNull
  public final LinearLayout layoutCopyLink;

  @NonNull
  public final LinearLayout layoutCreateImage;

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
   * Stores the views exactly as passed, with no lookups or checks; bind is the path that finds
   * each view and makes sure it exists.
   */
  public ShareLayoutBottomPopBinding(@NonNull RLinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull ImageView ivDisLike, @NonNull LinearLayout layoutCopyLink,
      @NonNull LinearLayout layoutCreateImage, @NonNull LinearLayout layoutDisLike,
      @NonNull LinearLayout layoutDownload, @NonNull LinearLayout layoutMoments,
      @NonNull LinearLayout layoutReport, @NonNull LinearLayout layoutSystem,
      @NonNull LinearLayout layoutWechat) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivDisLike = ivDisLike;
    this.layoutCopyLink = layoutCopyLink;
    this.layoutCreateImage = layoutCreateImage;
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
  public static ShareLayoutBottomPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and the result is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLayoutBottomPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout's own root
    // rather than the parent. Attaching is then done by hand, which lets bind receive that root in
    // both cases.
    View root = inflater.inflate(R.layout.share_layout_bottom_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLayoutBottomPopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each lookup stores its id first and then breaks out on null. Reaching the return means all
    // ten views were found, checked in the order listed here.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches below rootView, so a view with this id anywhere under the root
      // satisfies the lookup.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ivDisLike;
      ImageView ivDisLike = ViewBindings.findChildViewById(rootView, id);
      if (ivDisLike == null) {
        break missingId;
      }

      id = R.id.layoutCopyLink;
      LinearLayout layoutCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyLink == null) {
        break missingId;
      }

      id = R.id.layoutCreateImage;
      LinearLayout layoutCreateImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateImage == null) {
        break missingId;
      }

      id = R.id.layoutDisLike;
      LinearLayout layoutDisLike = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisLike == null) {
        break missingId;
      }

      id = R.id.layoutDownload;
      LinearLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layoutMoments;
      LinearLayout layoutMoments = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoments == null) {
        break missingId;
      }

      id = R.id.layoutReport;
      LinearLayout layoutReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutReport == null) {
        break missingId;
      }

      id = R.id.layoutSystem;
      LinearLayout layoutSystem = ViewBindings.findChildViewById(rootView, id);
      if (layoutSystem == null) {
        break missingId;
      }

      id = R.id.layoutWechat;
      LinearLayout layoutWechat = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechat == null) {
        break missingId;
      }

      // The root itself is cast to RLinearLayout, so a layout whose root has another type throws
      // ClassCastException after every child lookup has passed.
      return new ShareLayoutBottomPopBinding((RLinearLayout) rootView, btnCancel, ivDisLike,
          layoutCopyLink, layoutCreateImage, layoutDisLike, layoutDownload, layoutMoments,
          layoutReport, layoutSystem, layoutWechat);
    }
    // getResourceName turns the id of the first missing view into its full resource name for the
    // message; for example, if ivDisLike is absent, id holds R.id.ivDisLike when the block is
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
