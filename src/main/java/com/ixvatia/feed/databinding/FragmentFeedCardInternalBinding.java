/*
 * Binds the fragment_feed_card_internal layout to typed view references. The inflate overloads
 * build the view tree and hand its root to bind, which finds each required child by id, wraps the
 * bottom action bar in its own nested binding, and only then constructs the holder. A missing
 * child ends binding with an exception, so every returned instance has all fields set.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class FragmentFeedCardInternalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivVideoMute;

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

  public FragmentFeedCardInternalBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivVideoMute,
      @NonNull ViewFeedBottomActionV2Binding layoutBottom, @NonNull CardRV recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout titleBar,
      @NonNull RView vTopBg) {
    this.root = root;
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
  public static FragmentFeedCardInternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedCardInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets layout params from it, but attaches by hand
    // afterwards; with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_feed_card_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedCardInternalBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in this fixed order and the first null breaks out, so only one missing view is
    // reported: with ivBack found and ivVideoMute absent, the message names ivVideoMute and
    // recyclerView is never searched.
    missingId: {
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
      // Runs only after the null check, because the nested binding does its own lookups inside the
      // found view.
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

      // Requires the layout's root element to be a ConstraintLayout; another root type fails here
      // with ClassCastException rather than the missing-view message.
      return new FragmentFeedCardInternalBinding((ConstraintLayout) rootView, ivBack, ivVideoMute,
          binding_layoutBottom, recyclerView, refreshLayout, titleBar, vTopBg);
    }
    // Reached only by a break; getResourceName turns the int id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
