/*
 * Binds the item_topic_detail_feed layout to typed final fields, the smallest set in this group.
 * inflate creates the view tree and hands the root to bind. bind checks four child ids in order,
 * binds the included info-source layout through its own binding, and builds the instance with the
 * root serving as both rootView and exposureLayout. The first missing child stops binding with an
 * exception naming it, so no partly filled instance is returned.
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
import com.ixvatia.feed.R;

public final class ItemTopicDetailFeedBinding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivCover;

  /**
   * Nested binding created by LayoutFeedInfoSourceBinding.bind over the child with id
   * R.id.layoutFeedInfoSource.
   */
  @NonNull
  public final LayoutFeedInfoSourceBinding layoutFeedInfoSource;

  /**
   * Same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final ExposureConstraintLayout exposureLayout;

  @NonNull
  public final TextView tvTitle;

  public ItemTopicDetailFeedBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout clContent, @NonNull ImageView ivCover,
      @NonNull LayoutFeedInfoSourceBinding layoutFeedInfoSource,
      @NonNull ExposureConstraintLayout exposureLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clContent = clContent;
    this.ivCover = ivCover;
    this.layoutFeedInfoSource = layoutFeedInfoSource;
    this.exposureLayout = exposureLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    // Typed as ExposureConstraintLayout, narrowing ViewBinding's View return.
    return rootView;
  }

  @NonNull
  public static ItemTopicDetailFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent LayoutParams are made.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicDetailFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes LayoutParams only; attachment happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_topic_detail_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicDetailFeedBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each id is recorded before its lookup, so a break carries the first missing one out of the
      // block.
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
      // Any error from views inside the include is thrown here, before tvTitle is checked.
      LayoutFeedInfoSourceBinding bindingLayoutFeedInfoSource = LayoutFeedInfoSourceBinding.bind(layoutFeedInfoSource);

      // The cast sets no id; a root of another class throws ClassCastException rather than the
      // missing-view error.
      ExposureConstraintLayout exposureLayout = (ExposureConstraintLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four children were found; the root is passed for both rootView and
      // exposureLayout.
      return new ItemTopicDetailFeedBinding((ExposureConstraintLayout) rootView, cardView, clContent,
          ivCover, bindingLayoutFeedInfoSource, exposureLayout, tvTitle);
    }
    // Example: with tvTitle absent, the three earlier checks and the include's bind pass, id is
    // R.id.tvTitle, and the message ends with its "<package>:id/tvTitle" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
