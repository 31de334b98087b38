/*
 * View binding for the layout_bottom_share layout. Its root is an RLinearLayout from the
 * com.ruffian widget library. It exposes eleven required child views: one cancel TextView, two
 * ImageViews and eight LinearLayouts. inflate builds the hierarchy, and bind looks up every child
 * in a fixed order, then either returns a binding holding all of them or throws a
 * NullPointerException that names the first ID it could not find.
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

public final class LayoutBottomShareBinding implements ViewBinding {
  /**
   * Typed as the library's RLinearLayout, and getRoot returns it with that type. bind casts the
   * inflated root to this class.
   */
  @NonNull
  public final RLinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView ivDisLike;

  @NonNull
  public final ImageView ivSystemShare;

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
  public final LinearLayout layoutSystemShare;

  @NonNull
  public final LinearLayout layoutWechat;

  /**
   * Performs no checks and stores the given views as they are. bind is the path that makes sure
   * each one was actually found.
   */
  public LayoutBottomShareBinding(@NonNull RLinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull ImageView ivDisLike, @NonNull ImageView ivSystemShare,
      @NonNull LinearLayout layoutCopyLink, @NonNull LinearLayout layoutCreateImage,
      @NonNull LinearLayout layoutDisLike, @NonNull LinearLayout layoutDownload,
      @NonNull LinearLayout layoutMoments, @NonNull LinearLayout layoutReport,
      @NonNull LinearLayout layoutSystemShare, @NonNull LinearLayout layoutWechat) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivDisLike = ivDisLike;
    this.ivSystemShare = ivSystemShare;
    this.layoutCopyLink = layoutCopyLink;
    this.layoutCreateImage = layoutCreateImage;
    this.layoutDisLike = layoutDisLike;
    this.layoutDownload = layoutDownload;
    this.layoutMoments = layoutMoments;
    this.layoutReport = layoutReport;
    this.layoutSystemShare = layoutSystemShare;
    this.layoutWechat = layoutWechat;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, so bind always receives the
    // RLinearLayout root and not the parent. A null parent with attachToParent set to true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_bottom_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and each one sets id before searching. If several views are
    // missing, the exception names the first in this order. For example, with both btnCancel and
    // layoutWechat absent, only btnCancel is reported.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the views below rootView and returns null when nothing matches,
      // which leads to the break.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ivDisLike;
      ImageView ivDisLike = ViewBindings.findChildViewById(rootView, id);
      if (ivDisLike == null) {
        break missingId;
      }

      id = R.id.ivSystemShare;
      ImageView ivSystemShare = ViewBindings.findChildViewById(rootView, id);
      if (ivSystemShare == null) {
        break missingId;
      }

      id = R.id.layoutCopyLink;
      LinearLayout layoutCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyLink == null) {
        break missingId;
      }

      // A new required view needs its own lookup block in this chain, a field, and a constructor
      // parameter in the matching position.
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

      id = R.id.layoutSystemShare;
      LinearLayout layoutSystemShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutSystemShare == null) {
        break missingId;
      }

      id = R.id.layoutWechat;
      LinearLayout layoutWechat = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechat == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The cast to RLinearLayout runs
      // only after all eleven lookups succeed, and it throws ClassCastException if the root is
      // some other type.
      return new LayoutBottomShareBinding((RLinearLayout) rootView, btnCancel, ivDisLike,
          ivSystemShare, layoutCopyLink, layoutCreateImage, layoutDisLike, layoutDownload,
          layoutMoments, layoutReport, layoutSystemShare, layoutWechat);
    }
    // Reached only through a break. id still holds the ID of the lookup that failed, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
