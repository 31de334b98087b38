/*
 * Binds the layout_high_light_pop layout, whose NestedScrollView root holds a title, subtitle,
 * content text, cover image and an included error-data view. inflate creates the tree and passes
 * it to bind. bind finds each required child by id, builds a ViewErrDataBinding for the included
 * view, and throws naming the first id it cannot find. rootView and scrollRoot end up as the same
 * NestedScrollView object.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.base.databinding.ViewErrDataBinding;
import com.ixvatia.feed.R;

public final class LayoutHighLightPopBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView ivCover;

  /**
   * Binding for the included error-data layout, built in bind from the view found under the
   * layoutNoData id.
   */
  @NonNull
  public final ViewErrDataBinding layoutNoData;

  /**
   * bind takes this from rootView by cast, not by a child search, so it is always the same object
   * as rootView.
   */
  @NonNull
  public final NestedScrollView scrollRoot;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public LayoutHighLightPopBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView content, @NonNull ImageView ivCover,
      @NonNull ViewErrDataBinding layoutNoData, @NonNull NestedScrollView scrollRoot,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.ivCover = ivCover;
    this.layoutNoData = layoutNoData;
    this.scrollRoot = scrollRoot;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHighLightPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHighLightPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here; adding to it happens below and needs it to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_high_light_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHighLightPopBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The lookup order is content, ivCover, layoutNoData, subTitle, title; the first missing one
    // in that order is the id the exception names.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutNoData;
      View layoutNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoData == null) {
        break missingId;
      }
      ViewErrDataBinding binding_layoutNoData = ViewErrDataBinding.bind(layoutNoData);

      // No search or null check is needed because this view is the root itself; a root that is not
      // a NestedScrollView fails this cast with ClassCastException.
      NestedScrollView scrollRoot = (NestedScrollView) rootView;

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutHighLightPopBinding((NestedScrollView) rootView, content, ivCover,
          binding_layoutNoData, scrollRoot, subTitle, title);
    }
    // The break left id at the failed lookup, so the message names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
