/*
 * Exposes the two required children of the layout_feed_info_source layout, a text view and an
 * OverlapAvatarView, under a ConstraintLayout root. Besides standalone inflation,
 * ItemTopicDetailHeaderBinding calls this same bind on the view it finds under its
 * layoutInfoSource id. Any change to the ids or types checked here therefore also affects binding
 * the topic header. A missing child makes bind throw with that child's id.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.feed.R;
import com.ixvatia.common.view.OverlapAvatarView;

public final class LayoutFeedInfoSourceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvFeedInfoSource;

  @NonNull
  public final OverlapAvatarView vFeedInfoSourceIconList;

  public LayoutFeedInfoSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvFeedInfoSource,
      @NonNull OverlapAvatarView vFeedInfoSourceIconList) {
    this.rootView = rootView;
    this.tvFeedInfoSource = tvFeedInfoSource;
    this.vFeedInfoSourceIconList = vFeedInfoSourceIconList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedInfoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree; the caller adds getRoot() where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedInfoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_feed_info_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedInfoSourceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // tvFeedInfoSource is checked before vFeedInfoSourceIconList, so it is the id named when both
    // are missing.
    missingId: {
      id = R.id.tvFeedInfoSource;
      AppCompatTextView tvFeedInfoSource = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedInfoSource == null) {
        break missingId;
      }

      id = R.id.vFeedInfoSourceIconList;
      OverlapAvatarView vFeedInfoSourceIconList = ViewBindings.findChildViewById(rootView, id);
      if (vFeedInfoSourceIconList == null) {
        break missingId;
      }

      // When reached from the header binding, rootView is the included view found by the
      // layoutInfoSource id, and it must be a ConstraintLayout for this cast to succeed.
      return new LayoutFeedInfoSourceBinding((ConstraintLayout) rootView, tvFeedInfoSource,
          vFeedInfoSourceIconList);
    }
    // id still holds the failed lookup, so the message names the missing child, not the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
