/*
 * Gives typed access to a single-card item layout with an ExposureFrameLayout root. Inside it sit
 * a background image, a ConstraintLayout container and, found by id under the same root, a
 * button-style RTextView, a ShapeableImageView and two AppCompatTextViews. The inflate overloads
 * build the tree and pass its root to bind, which looks up the six children in order. The binding
 * is created only when every lookup succeeds, and otherwise the first missing id is named in a
 * NullPointerException.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ruffian.library.widget.RTextView;
import com.wp.exposure.view.ExposureFrameLayout;
import com.ixvatia.feed.R;

public final class ItemFeatureRecSingleCardBinding implements ViewBinding {
  @NonNull
  public final ExposureFrameLayout rootView;

  @NonNull
  public final RTextView button;

  @NonNull
  public final ConstraintLayout clCardInfo;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvName;

  public ItemFeatureRecSingleCardBinding(@NonNull ExposureFrameLayout rootView,
      @NonNull RTextView button, @NonNull ConstraintLayout clCardInfo,
      @NonNull ShapeableImageView ivAvatar, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvName) {
    // Stores references unchecked; only bind ensures that each one is a child of rootView.
    this.rootView = rootView;
    this.button = button;
    this.clCardInfo = clCardInfo;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ExposureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureRecSingleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params from the root's layout_* attributes are not created until
    // the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureRecSingleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not the parent; the parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.item_feature_rec_single_card, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since this call dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureRecSingleCardBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    missingId: {
      id = R.id.button;
      RTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.clCardInfo;
      ConstraintLayout clCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (clCardInfo == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all six children have been found, so the binding never holds a null
      // view.
      return new ItemFeatureRecSingleCardBinding((ExposureFrameLayout) rootView, button, clCardInfo,
          ivAvatar, ivBg, tvDescription, tvName);
    }
    // id is left at the failed lookup: a root that has button but lacks clCardInfo yields a
    // message naming clCardInfo, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
