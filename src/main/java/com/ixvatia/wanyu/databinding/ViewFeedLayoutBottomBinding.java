/*
 * Binds view_feed_layout_bottom, a ConstraintLayout root with three required Button children, and
 * exposes the root as both rootView and rootAlias. inflate builds the view tree and passes it to
 * bind. bind finds the buttons by id in turn and either returns the binding or throws naming the
 * first absent one. ViewPlayerVideoInfoLayerBinding also calls bind on its layoutBottom child.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ViewFeedLayoutBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnFavorite;

  @NonNull
  public final Button btnLike;

  @NonNull
  public final Button btnShare;

  /**
   * Alias of rootView, cast from the root instead of looked up, so bind cannot fail on it for
   * being missing.
   */
  @NonNull
  public final ConstraintLayout rootAlias;

  public ViewFeedLayoutBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFavorite, @NonNull Button btnLike, @NonNull Button btnShare,
      @NonNull ConstraintLayout rootAlias) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.rootAlias = rootAlias;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedLayoutBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the view is added with addView
   * rather than by the inflater.
   */
  @NonNull
  public static ViewFeedLayoutBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_feed_layout_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedLayoutBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks btnFavorite, btnLike and btnShare in that order; the first one that is null decides
    // the id in the message.
    missingId: {
      id = R.id.btnFavorite;
      Button btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnLike;
      Button btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout, including when this
      // bind is reached through a nested layoutBottom view of another type.
      ConstraintLayout rootAlias = (ConstraintLayout) rootView;

      return new ViewFeedLayoutBottomBinding((ConstraintLayout) rootView, btnFavorite, btnLike,
          btnShare, rootAlias);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
