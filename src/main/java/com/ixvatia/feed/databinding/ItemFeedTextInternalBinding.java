/*
 * Binds the item_feed_text_internal layout, the largest feed item here, to typed final fields.
 * inflate creates the tree and calls bind, which resolves fifteen required ids in a fixed order.
 * Between those lookups it binds one included bottom-action layout through
 * ViewFeedBottomActionV2Binding before checking the rest. The constructor only stores references,
 * and getRoot exposes the root as ExposureConstraintLayout. A missing child makes bind throw
 * before any instance exists, so a caller never holds a binding with unresolved views.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RView;
import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.common.view.DotIndicatorView;
import com.ixvatia.common.view.YWebView;
import com.ixvatia.feed.R;
import com.ixvatia.feed.view.FeedTextChangeArticleStyleView;
import com.ixvatia.feed.view.FeedTopicInfoView;
import com.ixvatia.wanyu.view.FollowButton;
import com.ixvatia.view.textview.LabelTextView;

public final class ItemFeedTextInternalBinding implements ViewBinding {
  /**
   * The only field not found by id: bind obtains it by casting the root view passed in; this class
   * has no separate exposureLayout alias.
   */
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FollowButton btFollow;

  @NonNull
  public final YWebView feedTextContent;

  @NonNull
  public final DotIndicatorView indicatorView;

  @NonNull
  public final AppCompatImageView ivFollowImage;

  @NonNull
  public final AppCompatImageView ivTopBg;

  /**
   * Wraps the included bottom-action layout; its own views are reached through this nested binding
   * rather than through fields here.
   */
  @NonNull
  public final ViewFeedBottomActionV2Binding layoutBottom;

  @NonNull
  public final RConstraintLayout llFollow;

  @NonNull
  public final LabelTextView tvExclusive;

  @NonNull
  public final AppCompatTextView tvFollowText;

  @NonNull
  public final FeedTextChangeArticleStyleView vFeedChangeArticleStyle;

  @NonNull
  public final FeedTopicInfoView vFeedTopicInfo;

  @NonNull
  public final View vMinHeight;

  @NonNull
  public final RView vTopGradientBg;

  @NonNull
  public final ViewPager2 viewpager;

  public ItemFeedTextInternalBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull FollowButton btFollow, @NonNull YWebView feedTextContent,
      @NonNull DotIndicatorView indicatorView, @NonNull AppCompatImageView ivFollowImage,
      @NonNull AppCompatImageView ivTopBg, @NonNull ViewFeedBottomActionV2Binding layoutBottom,
      @NonNull RConstraintLayout llFollow, @NonNull LabelTextView tvExclusive,
      @NonNull AppCompatTextView tvFollowText,
      @NonNull FeedTextChangeArticleStyleView vFeedChangeArticleStyle,
      @NonNull FeedTopicInfoView vFeedTopicInfo, @NonNull View vMinHeight,
      @NonNull RView vTopGradientBg, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btFollow = btFollow;
    this.feedTextContent = feedTextContent;
    this.indicatorView = indicatorView;
    this.ivFollowImage = ivFollowImage;
    this.ivTopBg = ivTopBg;
    this.layoutBottom = layoutBottom;
    this.llFollow = llFollow;
    this.tvExclusive = tvExclusive;
    this.tvFollowText = tvFollowText;
    this.vFeedChangeArticleStyle = vFeedChangeArticleStyle;
    this.vFeedTopicInfo = vFeedTopicInfo;
    this.vMinHeight = vMinHeight;
    this.vTopGradientBg = vTopGradientBg;
    this.viewpager = viewpager;
  }

  /**
   * Returns the stored root typed as ExposureConstraintLayout rather than plain View.
   */
  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedTextInternalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams from a container and no attachment; the returned root must
    // be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedTextInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so the optional add below is the single attachment point; it
    // dereferences parent, so attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.item_feed_text_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedTextInternalBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // id tracks the view currently being checked; a break leaves it pointing at the first absent
      // child in this sequence.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btFollow;
      // The lookup's generic type is taken from the variable, so a view with this id of another
      // class throws ClassCastException here, not the missing-view error.
      FollowButton btFollow = ViewBindings.findChildViewById(rootView, id);
      if (btFollow == null) {
        break missingId;
      }

      id = R.id.feedTextContent;
      YWebView feedTextContent = ViewBindings.findChildViewById(rootView, id);
      if (feedTextContent == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      DotIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.ivFollowImage;
      AppCompatImageView ivFollowImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowImage == null) {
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
      // Bound only after the include's root is found, and before llFollow and later ids are
      // checked, so an error from inside the include surfaces first.
      ViewFeedBottomActionV2Binding bindingLayoutBottom = ViewFeedBottomActionV2Binding.bind(layoutBottom);

      id = R.id.llFollow;
      RConstraintLayout llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.tvExclusive;
      LabelTextView tvExclusive = ViewBindings.findChildViewById(rootView, id);
      if (tvExclusive == null) {
        break missingId;
      }

      id = R.id.tvFollowText;
      AppCompatTextView tvFollowText = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowText == null) {
        break missingId;
      }

      id = R.id.vFeedChangeArticleStyle;
      FeedTextChangeArticleStyleView vFeedChangeArticleStyle = ViewBindings.findChildViewById(rootView, id);
      if (vFeedChangeArticleStyle == null) {
        break missingId;
      }

      id = R.id.vFeedTopicInfo;
      FeedTopicInfoView vFeedTopicInfo = ViewBindings.findChildViewById(rootView, id);
      if (vFeedTopicInfo == null) {
        break missingId;
      }

      id = R.id.vMinHeight;
      View vMinHeight = ViewBindings.findChildViewById(rootView, id);
      if (vMinHeight == null) {
        break missingId;
      }

      id = R.id.vTopGradientBg;
      RView vTopGradientBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopGradientBg == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast here for the first time; if it is not an ExposureConstraintLayout this
      // throws ClassCastException after all fifteen lookups have already succeeded.
      return new ItemFeedTextInternalBinding((ExposureConstraintLayout) rootView, barrier, btFollow,
          feedTextContent, indicatorView, ivFollowImage, ivTopBg, bindingLayoutBottom, llFollow,
          tvExclusive, tvFollowText, vFeedChangeArticleStyle, vFeedTopicInfo, vMinHeight,
          vTopGradientBg, viewpager);
    }
    // Example: if vFeedTopicInfo is missing but the twelve views before it exist, id is
    // R.id.vFeedTopicInfo, and the message ends with its "<package>:id/vFeedTopicInfo" name; views
    // after it in the sequence are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
