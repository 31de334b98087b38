/*
 * Binds the layout_topic_subscribed_empty layout's image view and two text views, under a
 * ConstraintLayout root, to final fields so callers reach them without repeated lookups. Both
 * inflate overloads end in bind, which looks up each child by id in a fixed order and throws on
 * the first one absent, so a binding object only exists with every field set.
 */
package com.ixvatia.wy.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wy.topics.R;

public final class LayoutTopicSubscribedEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvEmptyTitle;

  public LayoutTopicSubscribedEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull TextView tvEmptyDesc, @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopicSubscribedEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false keeps the three-argument overload from ever touching
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopicSubscribedEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false, then adding by hand, makes inflate return the layout's
    // own root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.layout_topic_subscribed_empty, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopicSubscribedEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty_desc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutTopicSubscribedEmptyBinding((ConstraintLayout) rootView, ivEmpty, tvEmptyDesc,
          tvEmptyTitle);
    }
    // Turns the int id into its resource name, so if the description view is absent the message
    // ends in id/tv_empty_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
