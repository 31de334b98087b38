/*
 * Binds the select_text_pop_operate layout: a LinearLayout root that holds two arrow ImageViews
 * and a RecyclerView for the content list. inflate builds the view tree and hands the root to
 * bind. bind resolves every child by ID and either returns a binding whose fields are all non-null
 * or throws. rootView and layout refer to the same LinearLayout.
 */
package com.ixvatia.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.view.R;

public final class SelectTextPopOperateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView arrowUpIcon;

  @NonNull
  public final RecyclerView contentList;

  public SelectTextPopOperateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull ImageView arrowIcon, @NonNull ImageView arrowUpIcon,
      @NonNull RecyclerView contentList) {
    this.rootView = rootView;
    this.layout = layout;
    this.arrowIcon = arrowIcon;
    this.arrowUpIcon = arrowUpIcon;
    this.contentList = contentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTextPopOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTextPopOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can generate layout params from it; the root is added
    // to parent afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.select_text_pop_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTextPopOperateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_arrow, iv_arrow_up, rv_content, and id holds the ID being tried.
    // If iv_arrow_up is absent, the message names that ID and rv_content is never searched.
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing child can be reported.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.iv_arrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.iv_arrow_up;
      ImageView arrowUpIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowUpIcon == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      return new SelectTextPopOperateBinding((LinearLayout) rootView, layout, arrowIcon,
          arrowUpIcon, contentList);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
