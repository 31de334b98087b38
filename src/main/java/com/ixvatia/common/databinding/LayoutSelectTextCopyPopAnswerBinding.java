/*
 * Gives typed access to the views of the layout_select_text_copy_pop_answer layout: two arrow
 * icons, eight LinearLayout containers, and icons and labels for some of those containers. Both
 * inflate methods inflate the layout detached, optionally add it to a parent, and hand the root to
 * bind. bind can also be called on a tree inflated elsewhere. bind looks up twenty children in
 * field order and throws a NullPointerException naming the first missing one, so any binding it
 * returns has no null field.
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

public final class LayoutSelectTextCopyPopAnswerBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind as rootView; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Bound from R.id.iv_arrow, whose underscored name differs from the field's. A rename in the
   * layout must be matched in bind.
   */
  @NonNull
  public final ImageView ivArrow;

  /**
   * Bound from R.id.iv_arrow_up, which is also underscored, unlike every other id this class looks
   * up.
   */
  @NonNull
  public final ImageView ivArrowUp;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivShare;

  /**
   * Looked up under R.id.ivYTts. Its container and label are layoutTts and tvTts.
   */
  @NonNull
  public final ImageView ivYTts;

  @NonNull
  public final LinearLayout layoutChat;

  @NonNull
  public final LinearLayout layoutCopy;

  @NonNull
  public final LinearLayout layoutDelete;

  /**
   * layoutDislike, layoutLike and layoutReport have no icon or label fields here, so only their
   * containers can be reached through this binding.
   */
  @NonNull
  public final LinearLayout layoutDislike;

  @NonNull
  public final LinearLayout layoutLike;

  @NonNull
  public final LinearLayout layoutReport;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LinearLayout layoutTts;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTts;

  /**
   * Arguments are positional and many share a type, so a swapped pair still compiles. bind passes
   * them in the order the fields are declared.
   */
  public LayoutSelectTextCopyPopAnswerBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView ivArrow, @NonNull ImageView ivArrowUp, @NonNull ImageView ivChat,
      @NonNull ImageView ivCopy, @NonNull ImageView ivDelete, @NonNull ImageView ivShare,
      @NonNull ImageView ivYTts, @NonNull LinearLayout layoutChat,
      @NonNull LinearLayout layoutCopy, @NonNull LinearLayout layoutDelete,
      @NonNull LinearLayout layoutDislike, @NonNull LinearLayout layoutLike,
      @NonNull LinearLayout layoutReport, @NonNull LinearLayout layoutShare,
      @NonNull LinearLayout layoutTts, @NonNull TextView tvChat, @NonNull TextView tvCopy,
      @NonNull TextView tvDelete, @NonNull TextView tvShare, @NonNull TextView tvTts) {
    this.rootLayout = rootLayout;
    this.ivArrow = ivArrow;
    this.ivArrowUp = ivArrowUp;
    this.ivChat = ivChat;
    this.ivCopy = ivCopy;
    this.ivDelete = ivDelete;
    this.ivShare = ivShare;
    this.ivYTts = ivYTts;
    this.layoutChat = layoutChat;
    this.layoutCopy = layoutCopy;
    this.layoutDelete = layoutDelete;
    this.layoutDislike = layoutDislike;
    this.layoutLike = layoutLike;
    this.layoutReport = layoutReport;
    this.layoutShare = layoutShare;
    this.layoutTts = layoutTts;
    this.tvChat = tvChat;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvShare = tvShare;
    this.tvTts = tvTts;
  }

  /**
   * Narrows the return type to LinearLayout, so callers need no cast to use it as one.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutSelectTextCopyPopAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not resolved against any container, and
    // the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectTextCopyPopAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can make matching layout params; attachToRoot stays
    // false and attaching happens by hand.
    View root = inflater.inflate(R.layout.layout_select_text_copy_pop_answer, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs after addView, a missing child throws while the root is already attached
    // to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutSelectTextCopyPopAnswerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The twenty lookups run in field order. If the first nineteen succeed and tvTts is absent, id
    // is left at R.id.tvTts when the break reaches the throw.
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

      id = R.id.ivYTts;
      ImageView ivYTts = ViewBindings.findChildViewById(rootView, id);
      if (ivYTts == null) {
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

      id = R.id.layoutDelete;
      LinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layoutDislike;
      LinearLayout layoutDislike = ViewBindings.findChildViewById(rootView, id);
      if (layoutDislike == null) {
        break missingId;
      }

      id = R.id.layoutLike;
      LinearLayout layoutLike = ViewBindings.findChildViewById(rootView, id);
      if (layoutLike == null) {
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

      id = R.id.layoutTts;
      LinearLayout layoutTts = ViewBindings.findChildViewById(rootView, id);
      if (layoutTts == null) {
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

      id = R.id.tvTts;
      TextView tvTts = ViewBindings.findChildViewById(rootView, id);
      if (tvTts == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found; any other root type
      // throws ClassCastException here.
      return new LayoutSelectTextCopyPopAnswerBinding((LinearLayout) rootView, ivArrow, ivArrowUp,
          ivChat, ivCopy, ivDelete, ivShare, ivYTts, layoutChat, layoutCopy, layoutDelete,
          layoutDislike, layoutLike, layoutReport, layoutShare, layoutTts, tvChat, tvCopy, tvDelete,
          tvShare, tvTts);
    }
    // The message carries the resource name, so a missing ivArrow is reported as iv_arrow, not by
    // its field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
