/*
 * Binds the layout_common_bottom_share_popup layout, a ConstraintLayout root with nineteen
 * required descendants: two scroll views, a YWebView, image and text views, a Guideline and
 * several LinearLayout rows. inflate loads the layout and passes its root to bind, which looks up
 * every child by id in declaration order. It stops at the first one that is absent and reports
 * that view's resource name in a NullPointerException. The result holds final references to all of
 * them, so callers reach them as fields rather than through repeated lookups.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.ixvatia.common.R;
import com.ixvatia.common.view.YWebView;

public final class LayoutCommonBottomSharePopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as RConstraintLayout, so the layout must declare that widget class for clBottom or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RConstraintLayout clBottom;

  /**
   * A Guideline is a ConstraintLayout positioning helper that draws nothing; it is still required,
   * so removing it from the layout breaks bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imageBg;

  @NonNull
  public final RTextView imageFrontText;

  /**
   * One of two NestedScrollView fields; the other is scrollView, and the two are told apart only
   * by id.
   */
  @NonNull
  public final NestedScrollView imageGenerateScrollView;

  /**
   * YWebView is declared in com.ixvatia.common.view; bind requires the layout to declare that
   * class or a subclass under imageGenerateWebView.
   */
  @NonNull
  public final YWebView imageGenerateWebView;

  @NonNull
  public final RConstraintLayout imageLayout;

  @NonNull
  public final ImageView ivClose;

  /**
   * ShapeableImageView comes from Material Components; the field type fixes the class the layout
   * must use for this id.
   */
  @NonNull
  public final ShapeableImageView ivSv;

  @NonNull
  public final ImageView ivSystemShare;

  @NonNull
  public final LinearLayout layoutCopyLink;

  @NonNull
  public final LinearLayout layoutCreateImage;

  @NonNull
  public final LinearLayout layoutImageSave;

  @NonNull
  public final LinearLayout layoutMoments;

  @NonNull
  public final LinearLayout layoutSystemShare;

  @NonNull
  public final LinearLayout layoutWechat;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A plain ConstraintLayout child, distinct from the root even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout topContentLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores references only and does no lookups or checks, so callers that build it directly must
   * pass the correct views themselves.
   */
  public LayoutCommonBottomSharePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RConstraintLayout clBottom, @NonNull Guideline guideline,
      @NonNull AppCompatImageView imageBg, @NonNull RTextView imageFrontText,
      @NonNull NestedScrollView imageGenerateScrollView, @NonNull YWebView imageGenerateWebView,
      @NonNull RConstraintLayout imageLayout, @NonNull ImageView ivClose,
      @NonNull ShapeableImageView ivSv, @NonNull ImageView ivSystemShare,
      @NonNull LinearLayout layoutCopyLink, @NonNull LinearLayout layoutCreateImage,
      @NonNull LinearLayout layoutImageSave, @NonNull LinearLayout layoutMoments,
      @NonNull LinearLayout layoutSystemShare, @NonNull LinearLayout layoutWechat,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout topContentLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.guideline = guideline;
    this.imageBg = imageBg;
    this.imageFrontText = imageFrontText;
    this.imageGenerateScrollView = imageGenerateScrollView;
    this.imageGenerateWebView = imageGenerateWebView;
    this.imageLayout = imageLayout;
    this.ivClose = ivClose;
    this.ivSv = ivSv;
    this.ivSystemShare = ivSystemShare;
    this.layoutCopyLink = layoutCopyLink;
    this.layoutCreateImage = layoutCreateImage;
    this.layoutImageSave = layoutImageSave;
    this.layoutMoments = layoutMoments;
    this.layoutSystemShare = layoutSystemShare;
    this.layoutWechat = layoutWechat;
    this.scrollView = scrollView;
    this.topContentLayout = topContentLayout;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same ConstraintLayout passed to bind, typed narrower than the View that
   * ViewBinding.getRoot declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonBottomSharePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonBottomSharePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true then calls addView
    // on parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.layout_common_bottom_share_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonBottomSharePopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run in the same order as the fields; reordering them changes which id is reported
      // when several views are missing.
      id = R.id.clBottom;
      RConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageBg;
      AppCompatImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.imageFrontText;
      RTextView imageFrontText = ViewBindings.findChildViewById(rootView, id);
      if (imageFrontText == null) {
        break missingId;
      }

      id = R.id.imageGenerateScrollView;
      NestedScrollView imageGenerateScrollView = ViewBindings.findChildViewById(rootView, id);
      if (imageGenerateScrollView == null) {
        break missingId;
      }

      id = R.id.imageGenerateWebView;
      // The generic lookup is cast to the declared type at this assignment, so a view with this id
      // but another class throws ClassCastException, not the missing-view error.
      YWebView imageGenerateWebView = ViewBindings.findChildViewById(rootView, id);
      if (imageGenerateWebView == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSv;
      ShapeableImageView ivSv = ViewBindings.findChildViewById(rootView, id);
      if (ivSv == null) {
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

      id = R.id.layoutCreateImage;
      LinearLayout layoutCreateImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateImage == null) {
        break missingId;
      }

      id = R.id.layoutImageSave;
      LinearLayout layoutImageSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageSave == null) {
        break missingId;
      }

      id = R.id.layoutMoments;
      LinearLayout layoutMoments = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoments == null) {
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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topContentLayout;
      ConstraintLayout topContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (topContentLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, after all nineteen lookups succeed; every view argument is non-null
      // by then, matching the @NonNull fields.
      return new LayoutCommonBottomSharePopupBinding((ConstraintLayout) rootView, clBottom,
          guideline, imageBg, imageFrontText, imageGenerateScrollView, imageGenerateWebView,
          imageLayout, ivClose, ivSv, ivSystemShare, layoutCopyLink, layoutCreateImage,
          layoutImageSave, layoutMoments, layoutSystemShare, layoutWechat, scrollView,
          topContentLayout, tvTitle);
    }
    // Example: if layoutImageSave and tvTitle are both absent, the block breaks at layoutImageSave
    // with id still R.id.layoutImageSave, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
