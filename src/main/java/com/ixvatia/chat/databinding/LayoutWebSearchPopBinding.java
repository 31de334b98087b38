/*
 * Binds the layout_web_search_pop layout: a ConstraintLayout root with a close image, a
 * SmartRefreshLayout, a RecyclerView and a title text. bind finds ivClose and refreshLayout, casts
 * the root, then finds rvWebSearch and tvTitle, and builds the binding once all exist. The
 * container field is the root itself and is passed to the constructor twice, so rootView and
 * container are one object.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvatia.chat.R;

public final class LayoutWebSearchPopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Same object as rootView, set from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView rvWebSearch;

  @NonNull
  public final AppCompatTextView tvTitle;

  public LayoutWebSearchPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConstraintLayout container, @NonNull RecyclerView rvWebSearch,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.refreshLayout = refreshLayout;
    this.container = container;
    this.rvWebSearch = rvWebSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebSearchPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebSearchPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the popup root as the view handed to bind. The parent only shapes
    // its layout params, and addView attaches it afterwards when requested.
    View root = inflater.inflate(R.layout.layout_web_search_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebSearchPopBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout)ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast sits between lookups. A missing ivClose or refreshLayout is reported before a
      // wrong root type could raise ClassCastException, while rvWebSearch and tvTitle are only
      // searched after the cast succeeds.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rvWebSearch;
      RecyclerView rvWebSearch = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
      if (rvWebSearch == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutWebSearchPopBinding(container, ivClose, refreshLayout, container,
          rvWebSearch, tvTitle);
    }
    // Reached only through a break. id holds the last id tried, for example R.id.rvWebSearch if
    // the list is absent, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
