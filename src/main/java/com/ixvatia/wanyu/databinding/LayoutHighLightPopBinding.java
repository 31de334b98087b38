/*
 * Binds the layout_high_light_pop layout, a NestedScrollView root holding text views, an image and
 * a nested layout, to typed fields. inflate produces the root and passes it to bind, which looks
 * up each child by id and wraps layoutNoData in ViewErrDataBinding. bind throws a
 * NullPointerException naming the first absent id. The root appears twice, as rootView and as
 * root.
 */
package com.ixvatia.wanyu.databinding;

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

import com.ixvatia.common.databinding.ViewErrDataBinding;
import com.ixvatia.wanyu.R;

public final class LayoutHighLightPopBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView ivCover;

  /**
   * Holds the ViewErrDataBinding built over the layoutNoData child, not the View itself.
   */
  @NonNull
  public final ViewErrDataBinding layoutNoData;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public LayoutHighLightPopBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView content, @NonNull ImageView ivCover,
      @NonNull ViewErrDataBinding layoutNoData, @NonNull NestedScrollView root,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.ivCover = ivCover;
    this.layoutNoData = layoutNoData;
    this.root = root;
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
    // The parent is used only to build LayoutParams; adding the root happens below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_high_light_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHighLightPopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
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
      // Built only after the null check, so an absent layoutNoData is reported under its own id.
      ViewErrDataBinding binding_layoutNoData = ViewErrDataBinding.bind(layoutNoData);

      // The root is cast rather than looked up. This runs only after content, ivCover and
      // layoutNoData were found, and a root of another class throws ClassCastException here.
      NestedScrollView root = (NestedScrollView) rootView;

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
          binding_layoutNoData, root, subTitle, title);
    }
    // Example: with subTitle missing and title present, the break happens at subTitle, title is
    // never searched, and subTitle is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
