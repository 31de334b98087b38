/*
 * Binds the views of view_feed_bottom_action, a ConstraintLayout root holding three text buttons,
 * two cards and three icons. inflate builds the root without attaching it, adds it to parent only
 * on request, and then passes it to bind, where all views are found. bind checks the eight ids in
 * a fixed order and builds the binding only when every one is present. The first absent id aborts
 * with a NullPointerException. Callers reach the views through the public final fields, and
 * getRoot returns the root that bind was given.
 */
package com.ixvatia.feed.databinding;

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

import com.ixvatia.feed.R;

public final class ViewFeedBottomActionBinding implements ViewBinding {
  /**
   * The view returned by getRoot. bind casts whatever root it receives, so that root must be a
   * ConstraintLayout.
   */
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

  public ViewFeedBottomActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnFavorite, @NonNull AppCompatTextView btnLike,
      @NonNull AppCompatTextView btnShare, @NonNull CardView cdFeedPutQuestions,
      @NonNull CardView cdStart, @NonNull ImageView ivFavorite, @NonNull ImageView ivLike,
      @NonNull ImageView ivShare) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.cdFeedPutQuestions = cdFeedPutQuestions;
    this.cdStart = cdStart;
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
  public static ViewFeedBottomActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so the root gets no parent-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards keeps the parent for layout params while
    // attaching only when asked. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_feed_bottom_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedBottomActionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the view that is missing.
    int id;
    // Lookups run in declaration order and stop at the first null, so only one missing id is
    // reported. If both btnShare and ivLike were absent, the message would name btnShare.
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

      // The root is cast only after all eight views are found, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-id error.
      return new ViewFeedBottomActionBinding((ConstraintLayout) rootView, btnFavorite, btnLike,
          btnShare, cdFeedPutQuestions, cdStart, ivFavorite, ivLike, ivShare);
    }
    // getResourceName turns the numeric id into its package:id/name form. For example, a null
    // cdStart lookup gives package:id/cdStart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
