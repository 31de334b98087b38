/*
 * Gives typed access to a header layout whose root is a ConstraintLayout holding a subtitle and a
 * title AppCompatTextView and an RView background. The inflate overloads build the view tree and
 * pass its root to bind, which can also be called on an existing root. bind checks the three
 * children in order and builds the binding only when all exist; otherwise the first missing id is
 * reported by name in a NullPointerException.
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

import com.ruffian.library.widget.RView;
import com.ixvatia.feed.R;

public final class ItemFeedDepthNewsHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvFeedHeaderSubtitle;

  @NonNull
  public final AppCompatTextView tvFeedHeaderTitle;

  @NonNull
  public final RView vTopBg1;

  public ItemFeedDepthNewsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvFeedHeaderSubtitle, @NonNull AppCompatTextView tvFeedHeaderTitle,
      @NonNull RView vTopBg1) {
    // Stores references unchecked; bind is the path that proves they are children of rootView.
    this.rootView = rootView;
    this.tvFeedHeaderSubtitle = tvFeedHeaderSubtitle;
    this.tvFeedHeaderTitle = tvFeedHeaderTitle;
    this.vTopBg1 = vTopBg1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedDepthNewsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not applied as layout params until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedDepthNewsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.item_feed_depth_news_header, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since this call dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedDepthNewsHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    missingId: {
      id = R.id.tvFeedHeaderSubtitle;
      AppCompatTextView tvFeedHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.tvFeedHeaderTitle;
      AppCompatTextView tvFeedHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedHeaderTitle == null) {
        break missingId;
      }

      id = R.id.vTopBg1;
      RView vTopBg1 = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg1 == null) {
        break missingId;
      }

      // Reached only after the subtitle, title and background views have all been found.
      return new ItemFeedDepthNewsHeaderBinding((ConstraintLayout) rootView, tvFeedHeaderSubtitle,
          tvFeedHeaderTitle, vTopBg1);
    }
    // id still names the failed lookup: if only vTopBg1 is absent, both text views pass and the
    // message names vTopBg1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
