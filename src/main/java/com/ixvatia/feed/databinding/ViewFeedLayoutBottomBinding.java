/*
 * Binds the views of view_feed_layout_bottom: a ConstraintLayout root with three plain buttons.
 * inflate builds the root, attaches it to parent only on request, and hands it to bind. bind finds
 * the buttons by id in a fixed order, aliases the root as rootLayout, and returns a binding with
 * every field set. A missing button ends in a NullPointerException carrying that button's resource
 * name.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.feed.R;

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
   * Same object as rootView, produced by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public ViewFeedLayoutBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFavorite, @NonNull Button btnLike, @NonNull Button btnShare,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.rootLayout = rootLayout;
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

  @NonNull
  public static ViewFeedLayoutBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while still using parent for layout params.
    // attachToParent true requires a non-null parent for the addView that follows.
    View root = inflater.inflate(R.layout.view_feed_layout_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedLayoutBottomBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the view that is missing.
    int id;
    // Buttons are checked in the order favorite, like, share. The first null one breaks out, so a
    // layout lacking both btnLike and btnShare reports only btnLike.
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

      // Cast after all three lookups, so a non-ConstraintLayout root throws ClassCastException
      // only when every button is present.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ViewFeedLayoutBottomBinding((ConstraintLayout) rootView, btnFavorite, btnLike,
          btnShare, rootLayout);
    }
    // Builds the message from the name of the last attempted id, for example package:id/btnShare
    // when only that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
