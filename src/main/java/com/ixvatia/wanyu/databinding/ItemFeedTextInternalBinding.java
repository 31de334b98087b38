/*
 * Binds the item_feed_text_internal layout to typed fields, so callers can reach its views without
 * repeated lookups. inflate inflates the layout and hands the root to bind. bind can also be
 * called on a root that is already inflated. It resolves each required child by id and throws a
 * NullPointerException naming the first one that is absent; if all are found, it passes them to
 * the constructor. The root doubles as clFeed, and the layoutBottom child is wrapped in its own
 * nested binding.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.common.view.YWebView;
import com.ixvatia.wanyu.R;
import com.ixvatia.wanyu.ui.feed.view.FeedTextChangeArticleStyleView;
import com.ixvatia.wanyu.view.FollowButton;

public final class ItemFeedTextInternalBinding implements ViewBinding {
  /**
   * Same object as clFeed: bind casts the one root view and passes it for both fields.
   */
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final FollowButton btFollow;

  @NonNull
  public final ExposureConstraintLayout clFeed;

  @NonNull
  public final YWebView feedTextContent;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivFollowImage;

  @NonNull
  public final AppCompatImageView ivTopBg;

  /**
   * Holds the binding that bind builds over the layoutBottom child view, not the raw View.
   */
  @NonNull
  public final ViewFeedBottomActionBinding layoutBottom;

  @NonNull
  public final ConstraintLayout llFollow;

  @NonNull
  public final AppCompatTextView tvFollowText;

  @NonNull
  public final FeedTextChangeArticleStyleView vFeedChangeArticleStyle;

  public ItemFeedTextInternalBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull FollowButton btFollow, @NonNull ExposureConstraintLayout clFeed,
      @NonNull YWebView feedTextContent, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivFollowImage, @NonNull AppCompatImageView ivTopBg,
      @NonNull ViewFeedBottomActionBinding layoutBottom, @NonNull ConstraintLayout llFollow,
      @NonNull AppCompatTextView tvFollowText,
      @NonNull FeedTextChangeArticleStyleView vFeedChangeArticleStyle) {
    this.rootView = rootView;
    this.btFollow = btFollow;
    this.clFeed = clFeed;
    this.feedTextContent = feedTextContent;
    this.guideline = guideline;
    this.ivFollowImage = ivFollowImage;
    this.ivTopBg = ivTopBg;
    this.layoutBottom = layoutBottom;
    this.llFollow = llFollow;
    this.tvFollowText = tvFollowText;
    this.vFeedChangeArticleStyle = vFeedChangeArticleStyle;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedTextInternalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout_ attributes get no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedTextInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attaching
    // always waits for the explicit addView below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_feed_text_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is assigned before its lookup. A found view whose class differs from its local
   * variable fails that assignment with ClassCastException instead of being reported as missing.
   */
  @NonNull
  public static ItemFeedTextInternalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btFollow;
      FollowButton btFollow = ViewBindings.findChildViewById(rootView, id);
      if (btFollow == null) {
        break missingId;
      }

      // There is no lookup here: the root itself serves as clFeed, so a root of another class
      // throws ClassCastException at this cast.
      ExposureConstraintLayout clFeed = (ExposureConstraintLayout) rootView;

      id = R.id.feedTextContent;
      YWebView feedTextContent = ViewBindings.findChildViewById(rootView, id);
      if (feedTextContent == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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
      // Wrapping happens only after the null check, so a missing layoutBottom is reported under
      // its own id rather than failing inside the nested bind.
      ViewFeedBottomActionBinding binding_layoutBottom = ViewFeedBottomActionBinding.bind(layoutBottom);

      id = R.id.llFollow;
      ConstraintLayout llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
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

      // Reached only when all nine lookups succeed; rootView and clFeed receive the same object.
      return new ItemFeedTextInternalBinding((ExposureConstraintLayout) rootView, btFollow, clFeed,
          feedTextContent, guideline, ivFollowImage, ivTopBg, binding_layoutBottom, llFollow,
          tvFollowText, vFeedChangeArticleStyle);
    }
    // id still holds the first missing view in lookup order. For example, with guideline and
    // tvFollowText both absent, the break happens at guideline, so only its name, in
    // package:id/guideline form, reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
