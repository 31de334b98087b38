/*
 * Holds typed references to the views of the layout_screenshot_share_popup layout, so callers
 * reach each named child through a final field instead of repeated lookups. Both inflate methods
 * inflate the layout detached, optionally add it to a parent, and pass the root to bind. bind can
 * also wrap a tree inflated elsewhere. It resolves eight children by id in a fixed order and
 * throws a NullPointerException naming the first one it cannot find, so any binding it returns has
 * every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ixvatia.common.R;

public final class LayoutScreenshotSharePopupBinding implements ViewBinding {
  /**
   * The same object bind received as rootView, cast to RConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final RConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivScreenshotThumbnail;

  @NonNull
  public final ImageView ivSystemShare;

  @NonNull
  public final LinearLayout layoutMoments;

  @NonNull
  public final LinearLayout layoutSystemShare;

  @NonNull
  public final LinearLayout layoutWechat;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Stores the references as given without checking them; only bind ensures they are non-null
   * children of one root.
   */
  public LayoutScreenshotSharePopupBinding(@NonNull RConstraintLayout rootLayout,
      @NonNull ImageView ivClose, @NonNull ImageView ivScreenshotThumbnail,
      @NonNull ImageView ivSystemShare, @NonNull LinearLayout layoutMoments,
      @NonNull LinearLayout layoutSystemShare, @NonNull LinearLayout layoutWechat,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootLayout = rootLayout;
    this.ivClose = ivClose;
    this.ivScreenshotThumbnail = ivScreenshotThumbnail;
    this.ivSystemShare = ivSystemShare;
    this.layoutMoments = layoutMoments;
    this.layoutSystemShare = layoutSystemShare;
    this.layoutWechat = layoutWechat;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  /**
   * Returns RConstraintLayout rather than View, so callers can use that type's methods without a
   * cast.
   */
  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutScreenshotSharePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against, and the
    // view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScreenshotSharePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that fit that
    // parent while leaving the view detached. Attaching, if requested, is done by hand below.
    View root = inflater.inflate(R.layout.layout_screenshot_share_popup, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if it throws, the view is already inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutScreenshotSharePopupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every break jumps over the return to the throw below, with id still holding the lookup that
    // failed. For example, if ivClose is found but ivScreenshotThumbnail is not, id is
    // R.id.ivScreenshotThumbnail.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivScreenshotThumbnail;
      ImageView ivScreenshotThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshotThumbnail == null) {
        break missingId;
      }

      id = R.id.ivSystemShare;
      ImageView ivSystemShare = ViewBindings.findChildViewById(rootView, id);
      if (ivSystemShare == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found; a root of another type throws
      // ClassCastException here.
      return new LayoutScreenshotSharePopupBinding((RConstraintLayout) rootView, ivClose,
          ivScreenshotThumbnail, ivSystemShare, layoutMoments, layoutSystemShare, layoutWechat,
          tvTitle, vLine);
    }
    // getResourceName gives the full name, of the form package:id/ivScreenshotThumbnail, so the
    // message points at the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
