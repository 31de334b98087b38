/*
 * Binds the feed screen layout: the list, the refresh wrapper, the title bar, the back button, a
 * top background view and a bottom action bar. Either inflate overload creates the layout and
 * passes the root to bind. bind checks each required child in order and wraps the bottom bar in
 * its own nested binding. It returns the binding, or throws naming the first missing child.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvatia.feed.R;
import com.ixvatia.titlebar.TitleBar;

public final class FragmentFeedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView feedRV;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Unlike the item bindings, this bottom field is a ViewFeedBottomActionBinding, built from the
   * child under R.id.layoutBottom.
   */
  @NonNull
  public final ViewFeedBottomActionBinding layoutBottom;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RView vTopBg;

  public FragmentFeedBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView feedRV,
      @NonNull AppCompatImageView ivBack, @NonNull ViewFeedBottomActionBinding layoutBottom,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TitleBar titleBar,
      @NonNull RView vTopBg) {
    this.rootView = rootView;
    this.feedRV = feedRV;
    this.ivBack = ivBack;
    this.layoutBottom = layoutBottom;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters. It is added to explicitly when attachToParent is
    // true, which requires it to be non-null.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // id is set before each lookup so a failed check leaves it naming that view. If feedRV is
      // missing, for instance, the message names feedRV and nothing else is searched.
      id = R.id.feedRV;
      RecyclerView feedRV = ViewBindings.findChildViewById(rootView, id);
      if (feedRV == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      // The nested bottom binding is created as soon as its view is found, before refreshLayout,
      // titleBar and vTopBg are checked.
      ViewFeedBottomActionBinding binding_layoutBottom = ViewFeedBottomActionBinding.bind(layoutBottom);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vTopBg;
      RView vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // This layout has no container field, so the root is cast only here. A root that is not a
      // ConstraintLayout throws ClassCastException.
      return new FragmentFeedBinding((ConstraintLayout) rootView, feedRV, ivBack,
          binding_layoutBottom, refreshLayout, titleBar, vTopBg);
    }
    // Reached only after a break, with id holding the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
