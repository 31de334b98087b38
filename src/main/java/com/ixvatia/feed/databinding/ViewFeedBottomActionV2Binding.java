/*
 * Binds the views of view_feed_bottom_action_v2: a ConstraintLayout root with three text buttons,
 * a styled text view and three icons. inflate builds the root, attaches it only when asked, and
 * passes it to bind. bind resolves seven ids in a fixed order and builds the binding only if all
 * are found. Otherwise it throws a NullPointerException naming the first missing id. The fields
 * are final and set once in the constructor, so a binding keeps the same views for its whole life.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.ixvatia.feed.R;

public final class ViewFeedBottomActionV2Binding implements ViewBinding {
  /**
   * The view returned by getRoot. bind casts the received root to ConstraintLayout, so any other
   * root type fails there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnFavorite;

  @NonNull
  public final AppCompatTextView btnLike;

  @NonNull
  public final AppCompatTextView btnShare;

  /**
   * Held as an RTextView here, whereas ViewFeedBottomActionBinding holds cdFeedPutQuestions as a
   * CardView. Code shared between the two bindings cannot treat this field as one type.
   */
  @NonNull
  public final RTextView cdFeedPutQuestions;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final AppCompatImageView ivShare;

  public ViewFeedBottomActionV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnFavorite, @NonNull AppCompatTextView btnLike,
      @NonNull AppCompatTextView btnShare, @NonNull RTextView cdFeedPutQuestions,
      @NonNull AppCompatImageView ivFavorite, @NonNull AppCompatImageView ivLike,
      @NonNull AppCompatImageView ivShare) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.cdFeedPutQuestions = cdFeedPutQuestions;
    this.ivFavorite = ivFavorite;
    this.ivLike = ivLike;
    this.ivShare = ivShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedBottomActionV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedBottomActionV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached; addView attaches it only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_feed_bottom_action_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedBottomActionV2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the view that is missing.
    int id;
    // Seven lookups in declaration order, stopping at the first null. A layout missing only
    // ivShare passes six checks before breaking out.
    missingId: {
      id = R.id.btnFavorite;
      AppCompatTextView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnLike;
      AppCompatTextView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnShare;
      AppCompatTextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cdFeedPutQuestions;
      RTextView cdFeedPutQuestions = ViewBindings.findChildViewById(rootView, id);
      if (cdFeedPutQuestions == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      AppCompatImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivLike;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // The cast is applied only after every lookup succeeds, so a wrong root type shows up as
      // ClassCastException rather than as a missing-id message.
      return new ViewFeedBottomActionV2Binding((ConstraintLayout) rootView, btnFavorite, btnLike,
          btnShare, cdFeedPutQuestions, ivFavorite, ivLike, ivShare);
    }
    // Converts the last attempted id into its package:id/name form. For example, a missing
    // cdFeedPutQuestions is reported as package:id/cdFeedPutQuestions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
