/*
 * Binds the views of the layout_select_text_copy_pop layout: two arrow icons, six LinearLayout
 * containers, and icons and labels for five of them. Both inflate methods inflate the layout
 * detached, attach it to a parent only on request, and hand the root to bind. bind can also wrap
 * an existing tree. bind resolves eighteen children in field order and throws a
 * NullPointerException naming the first absent id, so a binding it returns never carries a null
 * field.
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

import com.ixvatia.common.R;

public final class LayoutSelectTextCopyPopBinding implements ViewBinding {
  /**
   * The root that bind received, cast to LinearLayout; getRoot returns this reference.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Bound from R.id.iv_arrow; the underscored id differs from the field name, so both must change
   * together.
   */
  @NonNull
  public final ImageView ivArrow;

  /**
   * Bound from R.id.iv_arrow_up, the other underscored id.
   */
  @NonNull
  public final ImageView ivArrowUp;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivCopy;

  /**
   * ivCopyAll, layoutCopyAll and tvCopyAll are looked up under ids that match their field names
   * exactly.
   */
  @NonNull
  public final ImageView ivCopyAll;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout layoutChat;

  @NonNull
  public final LinearLayout layoutCopy;

  @NonNull
  public final LinearLayout layoutCopyAll;

  @NonNull
  public final LinearLayout layoutDelete;

  /**
   * layoutReport has no matching icon or label field, so only the container is exposed.
   */
  @NonNull
  public final LinearLayout layoutReport;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCopyAll;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvShare;

  /**
   * The nineteen arguments are positional and several share a type, so their order must match the
   * call in bind.
   */
  public LayoutSelectTextCopyPopBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView ivArrow, @NonNull ImageView ivArrowUp, @NonNull ImageView ivChat,
      @NonNull ImageView ivCopy, @NonNull ImageView ivCopyAll, @NonNull ImageView ivDelete,
      @NonNull ImageView ivShare, @NonNull LinearLayout layoutChat, @NonNull LinearLayout layoutCopy,
      @NonNull LinearLayout layoutCopyAll, @NonNull LinearLayout layoutDelete,
      @NonNull LinearLayout layoutReport, @NonNull LinearLayout layoutShare,
      @NonNull TextView tvChat, @NonNull TextView tvCopy, @NonNull TextView tvCopyAll,
      @NonNull TextView tvDelete, @NonNull TextView tvShare) {
    this.rootLayout = rootLayout;
    this.ivArrow = ivArrow;
    this.ivArrowUp = ivArrowUp;
    this.ivChat = ivChat;
    this.ivCopy = ivCopy;
    this.ivCopyAll = ivCopyAll;
    this.ivDelete = ivDelete;
    this.ivShare = ivShare;
    this.layoutChat = layoutChat;
    this.layoutCopy = layoutCopy;
    this.layoutCopyAll = layoutCopyAll;
    this.layoutDelete = layoutDelete;
    this.layoutReport = layoutReport;
    this.layoutShare = layoutShare;
    this.tvChat = tvChat;
    this.tvCopy = tvCopy;
    this.tvCopyAll = tvCopyAll;
    this.tvDelete = tvDelete;
    this.tvShare = tvShare;
  }

  /**
   * Returns the root as LinearLayout instead of View, sparing callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutSelectTextCopyPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not resolved and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectTextCopyPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; attachToRoot is false and attaching happens by
    // hand.
    View root = inflater.inflate(R.layout.layout_select_text_copy_pop, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing, the root stays in parent when the
    // exception escapes.
    return bind(root);
  }

  @NonNull
  public static LayoutSelectTextCopyPopBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Only the first missing child is reported. If ivCopy is absent, the break happens before
    // ivCopyAll is checked, so the message names ivCopy even if later ids are missing too.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_up;
      ImageView ivArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowUp == null) {
        break missingId;
      }

      id = R.id.ivChat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivCopyAll;
      ImageView ivCopyAll = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyAll == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layoutChat;
      LinearLayout layoutChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.layoutCopy;
      LinearLayout layoutCopy = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopy == null) {
        break missingId;
      }

      id = R.id.layoutCopyAll;
      LinearLayout layoutCopyAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyAll == null) {
        break missingId;
      }

      id = R.id.layoutDelete;
      LinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layoutReport;
      LinearLayout layoutReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutReport == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.tvChat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvCopyAll;
      TextView tvCopyAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyAll == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast runs only once all eighteen lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException.
      return new LayoutSelectTextCopyPopBinding((LinearLayout) rootView, ivArrow, ivArrowUp, ivChat,
          ivCopy, ivCopyAll, ivDelete, ivShare, layoutChat, layoutCopy, layoutCopyAll, layoutDelete,
          layoutReport, layoutShare, tvChat, tvCopy, tvCopyAll, tvDelete, tvShare);
    }
    // getResourceName returns the full package:id/name form, so a missing iv_arrow_up is reported
    // under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
