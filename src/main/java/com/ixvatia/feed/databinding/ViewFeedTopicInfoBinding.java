/*
 * Inflates view_feed_topic_info's views directly into a caller-supplied parent and binds them,
 * with that parent serving as the root. There is no parentless inflate and no attach flag. bind
 * does not cast the root, so any View containing the three ids can be bound. A missing id ends in
 * a NullPointerException naming it.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ruffian.library.widget.RTextView;
import com.ixvatia.feed.R;

public final class ViewFeedTopicInfoBinding implements ViewBinding {
  /**
   * The parent passed to inflate, not a view created from the layout, so getRoot returns the
   * caller's container.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RTextView btnSubscribe;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  public ViewFeedTopicInfoBinding(@NonNull View rootView, @NonNull RTextView btnSubscribe,
      @NonNull ShapeableImageView ivAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedTopicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message "parent" before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's content to parent. Binding parent then finds the
    // new children among its descendants.
    inflater.inflate(R.layout.view_feed_topic_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFeedTopicInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the view that is missing.
    int id;
    missingId: {
      // Checks run btnSubscribe, ivAvatar, tvName and stop at the first null, so only that id is
      // reported.
      id = R.id.btnSubscribe;
      RTextView btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // No cast is applied to rootView. A missing view is reported by name instead, for example
      // package:id/tvName.
      return new ViewFeedTopicInfoBinding(rootView, btnSubscribe, ivAvatar, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
