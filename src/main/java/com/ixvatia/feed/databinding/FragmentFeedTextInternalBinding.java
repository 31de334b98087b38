/*
 * Binds the fragment_feed_text_internal layout to typed view references, including a full-screen
 * video container, a card list in a refresh layout, a top bar and a nested bottom action binding.
 * inflate creates the tree and hands its root to bind, which finds each of eight children by id in
 * a fixed order and builds the holder only when all are present.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvatia.common.view.CardRV;
import com.ixvatia.feed.R;

public final class FragmentFeedTextInternalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout flVideoFullScreen;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivVideoMute;

  /**
   * Wraps the layoutBottom view in its own binding so its children are reached through this
   * object.
   */
  @NonNull
  public final ViewFeedBottomActionV2Binding layoutBottom;

  @NonNull
  public final CardRV recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final RView vTopBg;

  /**
   * Stores the views without checks; bind is what guarantees none of them is null.
   */
  public FragmentFeedTextInternalBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout flVideoFullScreen, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivVideoMute, @NonNull ViewFeedBottomActionV2Binding layoutBottom,
      @NonNull CardRV recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConstraintLayout titleBar, @NonNull RView vTopBg) {
    this.root = root;
    this.flVideoFullScreen = flVideoFullScreen;
    this.ivBack = ivBack;
    this.ivVideoMute = ivVideoMute;
    this.layoutBottom = layoutBottom;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFeedTextInternalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root carries no container layout params until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedTextInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params but not attached here; when attachToParent is true the
    // manual add below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feed_text_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedTextInternalBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // flVideoFullScreen is searched first, so if it and ivBack are both missing the message names
    // flVideoFullScreen and ivBack is never looked up.
    missingId: {
      id = R.id.flVideoFullScreen;
      FrameLayout flVideoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (flVideoFullScreen == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivVideoMute;
      AppCompatImageView ivVideoMute = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoMute == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      // Built only after the null check, since the nested binding resolves its own children inside
      // the found view.
      ViewFeedBottomActionV2Binding binding_layoutBottom = ViewFeedBottomActionV2Binding.bind(layoutBottom);

      id = R.id.recyclerView;
      CardRV recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vTopBg;
      RView vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another type fails here with
      // ClassCastException, after all eight lookups have succeeded.
      return new FragmentFeedTextInternalBinding((ConstraintLayout) rootView, flVideoFullScreen,
          ivBack, ivVideoMute, binding_layoutBottom, recyclerView, refreshLayout, titleBar, vTopBg);
    }
    // Reached only by a break; the resource name replaces the raw int in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
