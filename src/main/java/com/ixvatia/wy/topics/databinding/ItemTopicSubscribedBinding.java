/*
 * Binds item_topic_subscribed, an ExposureConstraintLayout root with seven children found by id.
 * These are an avatar, a subscribe icon, a count row, three TextViews and a plain divider View.
 * bind checks them in declaration order and throws a NullPointerException naming the first missing
 * id. Otherwise it returns the binding with every field set. inflate inflates unattached,
 * optionally adds the root to parent, then calls bind.
 */
package com.ixvatia.wy.topics.databinding;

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

import com.google.android.material.imageview.ShapeableImageView;
import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.wy.topics.R;

public final class ItemTopicSubscribedBinding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final TextView tvSubscribeCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewCount;

  /**
   * Typed as plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  public ItemTopicSubscribedBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivSubscribe,
      @NonNull LinearLayout llCount, @NonNull TextView tvSubscribeCount,
      @NonNull TextView tvTitle, @NonNull TextView tvViewCount, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSubscribe = ivSubscribe;
    this.llCount = llCount;
    this.tvSubscribeCount = tvSubscribeCount;
    this.tvTitle = tvTitle;
    this.tvViewCount = tvViewCount;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicSubscribedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicSubscribedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the item root is returned and passed to bind.
    View root = inflater.inflate(R.layout.item_topic_subscribed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicSubscribedBinding bind(@NonNull View rootView) {
    // id keeps the resource id of the child that was not found
    int id;
    missingId: {
      // Each lookup overwrites id first. If only vLine is missing, six lookups succeed and the
      // message names R.id.vLine.
      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSubscribe;
      ImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.llCount;
      LinearLayout llCount = ViewBindings.findChildViewById(rootView, id);
      if (llCount == null) {
        break missingId;
      }

      id = R.id.tvSubscribeCount;
      TextView tvSubscribeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewCount;
      TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.vLine;
      // The type is inferred as View here, so no narrower type is needed for this child.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not an ExposureConstraintLayout.
      return new ItemTopicSubscribedBinding((ExposureConstraintLayout) rootView, ivAvatar,
          ivSubscribe, llCount, tvSubscribeCount, tvTitle, tvViewCount, vLine);
    }
    // Only reachable through break, so id is always the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
