/*
 * Binds the feed_item layout, a ConstraintLayout root with a top Space and two AppCompatTextViews,
 * giving typed access to each. inflate creates the root detached, optionally adds it to a parent,
 * then bind looks up each child and throws naming the first missing id. The root is exposed twice,
 * as rootView and rootAlias.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class FeedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same view as rootView; bind fills both from casts of the one view it receives.
   */
  @NonNull
  public final ConstraintLayout rootAlias;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final AppCompatTextView titleText;

  public FeedItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootAlias,
      @NonNull Space spaceTop, @NonNull AppCompatTextView contentText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.spaceTop = spaceTop;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root of the wrong type throws
      // ClassCastException ahead of any missing-id report.
      ConstraintLayout rootAlias = (ConstraintLayout) rootView;

      id = R.id.space_top;
      // space_top must exist and be a Space; it is required like the text views even though a
      // Space draws nothing.
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts give the same object, so rootView and
      // rootAlias are always identical.
      return new FeedItemBinding((ConstraintLayout) rootView, rootAlias, spaceTop, contentText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
