/*
 * Binding for the feed text item layout, whose root is an ExposureFrameLayout holding a title, an
 * info line, an id label and a RecyclerView of pictures. The inflate overloads build the tree from
 * R.layout.feed_text_item and pass it to bind. bind looks up the four required children in a fixed
 * order and casts the root into both rootView and rootLayout. It throws an exception naming the
 * first id it cannot find.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.exposure.view.ExposureFrameLayout;
import com.ixvatia.wanyu.R;

public final class FeedTextItemBinding implements ViewBinding {
  @NonNull
  public final ExposureFrameLayout rootView;

  @NonNull
  public final TextView feedIdText;

  /**
   * Always the same object as rootView, produced by casting the root in bind.
   */
  @NonNull
  public final ExposureFrameLayout rootLayout;

  /**
   * The picture list is only located here; its adapter and layout manager are not set by this
   * binding.
   */
  @NonNull
  public final RecyclerView rvPicture;

  @NonNull
  public final TextView tvFeedInfo;

  @NonNull
  public final AppCompatTextView tvTitle;

  public FeedTextItemBinding(@NonNull ExposureFrameLayout rootView, @NonNull TextView feedIdText,
      @NonNull ExposureFrameLayout rootLayout, @NonNull RecyclerView rvPicture,
      @NonNull TextView tvFeedInfo, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.feedIdText = feedIdText;
    this.rootLayout = rootLayout;
    this.rvPicture = rvPicture;
    this.tvFeedInfo = tvFeedInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ExposureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters during inflation, and attachment is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.feed_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedTextItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Lookups run in the order feedIdText, rvPicture, tvFeedInfo, tvTitle, so when several views
    // are missing, only the first in that order is reported.
    missingId: {
      id = R.id.feedIdText;
      TextView feedIdText = ViewBindings.findChildViewById(rootView, id);
      if (feedIdText == null) {
        break missingId;
      }

      // Casting after the feedIdText lookup means a missing feedIdText is reported before a wrong
      // root type would raise ClassCastException.
      ExposureFrameLayout rootLayout = (ExposureFrameLayout) rootView;

      id = R.id.rvPicture;
      RecyclerView rvPicture = ViewBindings.findChildViewById(rootView, id);
      if (rvPicture == null) {
        break missingId;
      }

      id = R.id.tvFeedInfo;
      TextView tvFeedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FeedTextItemBinding((ExposureFrameLayout) rootView, feedIdText, rootLayout,
          rvPicture, tvFeedInfo, tvTitle);
    }
    // For example, if tvFeedInfo alone is missing, id still holds R.id.tvFeedInfo and the message
    // ends in package:id/tvFeedInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
