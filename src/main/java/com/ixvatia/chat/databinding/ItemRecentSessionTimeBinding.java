/*
 * Binds the item_recent_session_time layout: a ConstraintLayout root with a Space and a tvTitle
 * text view. Both inflate paths end in bind, which finds space and then tvTitle beneath the root
 * and builds the binding. A missing view throws NullPointerException with its resource name, and a
 * root that is not a ConstraintLayout fails the cast in the return.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class ItemRecentSessionTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A spacer with no content, yet it is bound like any other child, so the layout must still
   * contain it or bind fails.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvTitle;

  public ItemRecentSessionTimeBinding(@NonNull ConstraintLayout rootView, @NonNull Space space,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.space = space;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentSessionTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentSessionTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated item, not the parent; attaching
    // happens separately through addView.
    View root = inflater.inflate(R.layout.item_recent_session_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentSessionTimeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.space;
      Space space = (Space)ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemRecentSessionTimeBinding((ConstraintLayout) rootView, space, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
