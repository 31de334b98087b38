/*
 * Binds the item_feed_text_small_image layout to typed final fields, matching the big-image item
 * plus a content container, clContent. inflate builds the tree and passes the root to bind. bind
 * checks eight child ids in order and binds two included layouts with their own binding classes.
 * It then builds the instance, with the root filling both rootView and exposureLayout. A missing
 * child ends in an exception naming its id, so partial bindings are never returned.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.common.view.ImageTagTextView;
import com.ixvatia.feed.R;

public final class ItemFeedTextSmallImageBinding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView feedIdText;

  @NonNull
  public final ImageView ivCover;

  /**
   * Nested binding for the include found under R.id.layoutFeedInfoSource, created by that
   * include's own bind.
   */
  @NonNull
  public final LayoutFeedInfoSourceBinding layoutFeedInfoSource;

  /**
   * Same object as rootView; bind assigns it from a cast of the root view.
   */
  @NonNull
  public final ExposureConstraintLayout exposureLayout;

  @NonNull
  public final TextView tvFeedInfo;

  @NonNull
  public final ImageTagTextView tvTitle;

  /**
   * Nested binding over the child found under R.id.vFeedTopic.
   */
  @NonNull
  public final ViewFeedTopicBinding vFeedTopic;

  public ItemFeedTextSmallImageBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout clContent, @NonNull TextView feedIdText,
      @NonNull ImageView ivCover, @NonNull LayoutFeedInfoSourceBinding layoutFeedInfoSource,
      @NonNull ExposureConstraintLayout exposureLayout, @NonNull TextView tvFeedInfo,
      @NonNull ImageTagTextView tvTitle, @NonNull ViewFeedTopicBinding vFeedTopic) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clContent = clContent;
    this.feedIdText = feedIdText;
    this.ivCover = ivCover;
    this.layoutFeedInfoSource = layoutFeedInfoSource;
    this.exposureLayout = exposureLayout;
    this.tvFeedInfo = tvFeedInfo;
    this.tvTitle = tvTitle;
    this.vFeedTopic = vFeedTopic;
  }

  /**
   * Overrides ViewBinding.getRoot with the concrete root type so callers avoid a cast.
   */
  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedTextSmallImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedTextSmallImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for LayoutParams and attaches by hand when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_feed_text_small_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedTextSmallImageBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Setting id before every lookup keeps it equal to the view under test, so the error below
      // reports the first missing child in this order.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.feedIdText;
      TextView feedIdText = ViewBindings.findChildViewById(rootView, id);
      if (feedIdText == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutFeedInfoSource;
      View layoutFeedInfoSource = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedInfoSource == null) {
        break missingId;
      }
      // Runs before tvFeedInfo, tvTitle and vFeedTopic are checked, so a view missing inside the
      // include is reported by the nested bind first.
      LayoutFeedInfoSourceBinding bindingLayoutFeedInfoSource = LayoutFeedInfoSourceBinding.bind(layoutFeedInfoSource);

      // No id is assigned for this cast; a root of another class fails with ClassCastException,
      // not with the missing-view message.
      ExposureConstraintLayout exposureLayout = (ExposureConstraintLayout) rootView;

      id = R.id.tvFeedInfo;
      TextView tvFeedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      ImageTagTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vFeedTopic;
      View vFeedTopic = ViewBindings.findChildViewById(rootView, id);
      if (vFeedTopic == null) {
        break missingId;
      }
      // Reached only after vFeedTopic was found, so the nested bind always receives a non-null
      // view.
      ViewFeedTopicBinding bindingVFeedTopic = ViewFeedTopicBinding.bind(vFeedTopic);

      return new ItemFeedTextSmallImageBinding((ExposureConstraintLayout) rootView, cardView,
          clContent, feedIdText, ivCover, bindingLayoutFeedInfoSource, exposureLayout, tvFeedInfo,
          tvTitle, bindingVFeedTopic);
    }
    // Example: if clContent is absent, cardView passes, id is R.id.clContent at the break, and the
    // exception names it in the "<package>:id/clContent" form without checking any later id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
