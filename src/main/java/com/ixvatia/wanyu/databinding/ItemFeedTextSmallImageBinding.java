/*
 * Binds the item_feed_text_small_image layout to typed fields. inflate inflates the layout and
 * passes its root to bind, which looks up four children by id. bind throws a NullPointerException
 * naming the first absent child, and otherwise builds the binding. The root view is exposed twice,
 * as rootView and as root.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.exposure.view.ExposureFrameLayout;
import com.ixvatia.wanyu.R;

public final class ItemFeedTextSmallImageBinding implements ViewBinding {
  @NonNull
  public final ExposureFrameLayout rootView;

  @NonNull
  public final TextView feedIdText;

  @NonNull
  public final ImageView ivCover;

  /**
   * Same object as rootView; bind casts the root once and passes it for both fields.
   */
  @NonNull
  public final ExposureFrameLayout root;

  @NonNull
  public final TextView tvFeedInfo;

  @NonNull
  public final TextView tvTitle;

  public ItemFeedTextSmallImageBinding(@NonNull ExposureFrameLayout rootView,
      @NonNull TextView feedIdText, @NonNull ImageView ivCover,
      @NonNull ExposureFrameLayout root, @NonNull TextView tvFeedInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.feedIdText = feedIdText;
    this.ivCover = ivCover;
    this.root = root;
    this.tvFeedInfo = tvFeedInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ExposureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedTextSmallImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedTextSmallImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only to build the root's LayoutParams. The root is added to
    // it below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_feed_text_small_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedTextSmallImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.feedIdText;
      TextView feedIdText = ViewBindings.findChildViewById(rootView, id);
      if (feedIdText == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Not looked up: the root is cast directly, so a root of another class throws
      // ClassCastException here, before tvFeedInfo is checked.
      ExposureFrameLayout root = (ExposureFrameLayout) rootView;

      id = R.id.tvFeedInfo;
      TextView tvFeedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemFeedTextSmallImageBinding((ExposureFrameLayout) rootView, feedIdText, ivCover,
          root, tvFeedInfo, tvTitle);
    }
    // The message names the id that was being checked at the break. For example, if ivCover and
    // tvTitle are both absent, it reports ivCover, because ivCover is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
