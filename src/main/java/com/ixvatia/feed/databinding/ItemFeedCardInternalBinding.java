/*
 * Gives typed access to a feed card layout with an ExposureConstraintLayout root holding a
 * YWebView, a ConstraintLayout Group, a top image, a ProgressBar, a title, a spacer View and two
 * RView backgrounds. It also holds two included sub-layouts, which are exposed as their own
 * binding objects. Either inflate overload builds the tree and passes its root to bind. bind looks
 * up each child in order; an included view is first found as a plain View and then wrapped by its
 * binding's bind. The first id missing from this root is reported by resource name in a
 * NullPointerException.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RView;
import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.common.view.YWebView;
import com.ixvatia.feed.R;

public final class ItemFeedCardInternalBinding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final YWebView feedTextContent;

  @NonNull
  public final Group groupTop;

  @NonNull
  public final AppCompatImageView ivTopBg;

  @NonNull
  public final ViewFeedBottomActionV2Binding layoutBottom;

  @NonNull
  public final LayoutFeedInfoSourceBinding layoutFeedInfoSource;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vMinHeight;

  @NonNull
  public final RView topGradientBg;

  @NonNull
  public final RView topGradientBg2;

  public ItemFeedCardInternalBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull YWebView feedTextContent, @NonNull Group groupTop,
      @NonNull AppCompatImageView ivTopBg, @NonNull ViewFeedBottomActionV2Binding layoutBottom,
      @NonNull LayoutFeedInfoSourceBinding layoutFeedInfoSource, @NonNull ProgressBar progressBar,
      @NonNull TextView tvTitle, @NonNull View vMinHeight, @NonNull RView topGradientBg,
      @NonNull RView topGradientBg2) {
    // Stores references unchecked; the nested bindings must already be built around views under
    // this same root, which bind ensures.
    this.rootView = rootView;
    this.feedTextContent = feedTextContent;
    this.groupTop = groupTop;
    this.ivTopBg = ivTopBg;
    this.layoutBottom = layoutBottom;
    this.layoutFeedInfoSource = layoutFeedInfoSource;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
    this.vMinHeight = vMinHeight;
    this.topGradientBg = topGradientBg;
    this.topGradientBg2 = topGradientBg2;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedCardInternalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes do not become layout params until the
    // caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedCardInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind casts, and not the
    // parent.
    View root = inflater.inflate(R.layout.item_feed_card_internal, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since this call dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedCardInternalBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    missingId: {
      id = R.id.feedTextContent;
      YWebView feedTextContent = ViewBindings.findChildViewById(rootView, id);
      if (feedTextContent == null) {
        break missingId;
      }

      id = R.id.groupTop;
      Group groupTop = ViewBindings.findChildViewById(rootView, id);
      if (groupTop == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      // This block checks only that the included view exists. Its children are resolved by the
      // nested bind, so their failures surface from that call and not through the throw at the end
      // of this method.
      ViewFeedBottomActionV2Binding binding_layoutBottom = ViewFeedBottomActionV2Binding.bind(layoutBottom);

      id = R.id.layoutFeedInfoSource;
      View layoutFeedInfoSource = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedInfoSource == null) {
        break missingId;
      }
      // As with layoutBottom, lookups inside the included layout are left to the nested binding's
      // bind.
      LayoutFeedInfoSourceBinding binding_layoutFeedInfoSource = LayoutFeedInfoSourceBinding.bind(layoutFeedInfoSource);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vMinHeight;
      View vMinHeight = ViewBindings.findChildViewById(rootView, id);
      if (vMinHeight == null) {
        break missingId;
      }

      id = R.id.vTopGradientBg;
      // The id is vTopGradientBg while the local variable and field are topGradientBg; the error
      // message would use the id name.
      RView topGradientBg = ViewBindings.findChildViewById(rootView, id);
      if (topGradientBg == null) {
        break missingId;
      }

      id = R.id.vTopGradientBg2;
      RView topGradientBg2 = ViewBindings.findChildViewById(rootView, id);
      if (topGradientBg2 == null) {
        break missingId;
      }

      // Reached only when every direct child has been found and both nested bindings have been
      // built.
      return new ItemFeedCardInternalBinding((ExposureConstraintLayout) rootView, feedTextContent,
          groupTop, ivTopBg, binding_layoutBottom, binding_layoutFeedInfoSource, progressBar,
          tvTitle, vMinHeight, topGradientBg, topGradientBg2);
    }
    // For a root that has everything up to tvTitle but lacks vMinHeight, id is still
    // R.id.vMinHeight and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
