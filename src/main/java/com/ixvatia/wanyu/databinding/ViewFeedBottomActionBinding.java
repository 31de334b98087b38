/*
 * Binds view_feed_bottom_action, whose ConstraintLayout root holds three AppCompatTextView
 * buttons, two CardViews and three ImageViews, all required. inflate creates the view tree and
 * delegates to bind. bind finds each child by id, stops at the first absent one and throws with
 * its resource name. On success the root is exposed twice, as rootView and rootAlias, which refer
 * to one object, alongside the eight child views.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ViewFeedBottomActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnFavorite;

  @NonNull
  public final AppCompatTextView btnLike;

  @NonNull
  public final AppCompatTextView btnShare;

  @NonNull
  public final CardView cdFeedPutQuestions;

  @NonNull
  public final CardView cdStart;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivShare;

  /**
   * Same object as rootView; it is taken from the root itself rather than found by id, so it can
   * never be missing.
   */
  @NonNull
  public final ConstraintLayout rootAlias;

  /**
   * Stores the references as given; nothing here checks that rootAlias is the same object as
   * rootView, and only bind makes that so.
   */
  public ViewFeedBottomActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnFavorite, @NonNull AppCompatTextView btnLike,
      @NonNull AppCompatTextView btnShare, @NonNull CardView cdFeedPutQuestions,
      @NonNull CardView cdStart, @NonNull ImageView ivFavorite, @NonNull ImageView ivLike,
      @NonNull ImageView ivShare, @NonNull ConstraintLayout rootAlias) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.cdFeedPutQuestions = cdFeedPutQuestions;
    this.cdStart = cdStart;
    this.ivFavorite = ivFavorite;
    this.ivLike = ivLike;
    this.ivShare = ivShare;
    this.rootAlias = rootAlias;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false.
   */
  @NonNull
  public static ViewFeedBottomActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot false lets the inflater build layout params from
    // parent without adding the view. The flag is applied afterwards and needs a non-null parent
    // when true.
    View root = inflater.inflate(R.layout.view_feed_bottom_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedBottomActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups go through the buttons, then the cards, then the images; if btnShare and ivLike are
    // both missing, btnShare is reported.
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
      CardView cdFeedPutQuestions = ViewBindings.findChildViewById(rootView, id);
      if (cdFeedPutQuestions == null) {
        break missingId;
      }

      id = R.id.cdStart;
      CardView cdStart = ViewBindings.findChildViewById(rootView, id);
      if (cdStart == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all eight children have been found.
      ConstraintLayout rootAlias = (ConstraintLayout) rootView;

      return new ViewFeedBottomActionBinding((ConstraintLayout) rootView, btnFavorite, btnLike,
          btnShare, cdFeedPutQuestions, cdStart, ivFavorite, ivLike, ivShare, rootAlias);
    }
    // Reached only through a break, so id holds the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
