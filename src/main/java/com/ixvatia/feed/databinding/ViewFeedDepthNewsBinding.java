/*
 * Binds the views of view_feed_depth_news: a ConstraintLayout root with two text views. inflate
 * creates the root, optionally attaches it, and passes it to bind. bind casts the root, finds both
 * text views by id, and throws a NullPointerException naming the first id it cannot find.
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

public final class ViewFeedDepthNewsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The root itself under a second name; bind assigns the same cast object to both rootLayout and
   * rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView tvNewsTitle;

  @NonNull
  public final AppCompatTextView tvTime;

  public ViewFeedDepthNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView tvNewsTitle,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvNewsTitle = tvNewsTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedDepthNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedDepthNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent supply layout params; addView then runs only on request,
    // and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.view_feed_depth_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedDepthNewsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when both text views are present.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvNewsTitle;
      AppCompatTextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ViewFeedDepthNewsBinding((ConstraintLayout) rootView, rootLayout, tvNewsTitle,
          tvTime);
    }
    // id is the lookup that returned null. With tvNewsTitle present and tvTime absent, the message
    // names package:id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
