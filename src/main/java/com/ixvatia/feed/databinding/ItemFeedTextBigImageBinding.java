/*
 * Wraps an inflated item_feed_text_big_image layout so callers reach its views through typed final
 * fields instead of repeated lookups. inflate turns the layout into views and hands the root to
 * bind. bind finds each required child by id in a fixed order, binds the two included layouts
 * through their own binding classes, and passes everything to the constructor. If any required
 * child is absent, bind throws rather than returning a partly filled binding, so every field of a
 * returned instance refers to a view in the same tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.common.view.ImageTagTextView;
import com.ixvatia.feed.R;

public final class ItemFeedTextBigImageBinding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView feedIdText;

  @NonNull
  public final ImageView ivCover;

  /**
   * Binding for an included layout, built by LayoutFeedInfoSourceBinding.bind on the child found
   * under R.id.layoutFeedInfoSource.
   */
  @NonNull
  public final LayoutFeedInfoSourceBinding layoutFeedInfoSource;

  /**
   * Holds the same object as rootView, because bind casts the root itself to fill it.
   */
  @NonNull
  public final ExposureConstraintLayout exposureLayout;

  @NonNull
  public final TextView tvFeedInfo;

  @NonNull
  public final ImageTagTextView tvTitle;

  @NonNull
  public final ViewFeedTopicBinding vFeedTopic;

  public ItemFeedTextBigImageBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull TextView feedIdText, @NonNull ImageView ivCover,
      @NonNull LayoutFeedInfoSourceBinding layoutFeedInfoSource,
      @NonNull ExposureConstraintLayout exposureLayout, @NonNull TextView tvFeedInfo,
      @NonNull ImageTagTextView tvTitle, @NonNull ViewFeedTopicBinding vFeedTopic) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.feedIdText = feedIdText;
    this.ivCover = ivCover;
    this.layoutFeedInfoSource = layoutFeedInfoSource;
    this.exposureLayout = exposureLayout;
    this.tvFeedInfo = tvFeedInfo;
    this.tvTitle = tvTitle;
    this.vFeedTopic = vFeedTopic;
  }

  /**
   * Narrows ViewBinding's View return type to the root's concrete class, so callers need no cast.
   */
  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedTextBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams for the layout's root,
    // and the new tree is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedTextBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams for the
    // parent's type while leaving attachment to the step below; attachToParent true therefore
    // needs a non-null parent, or parent.addView fails.
    View root = inflater.inflate(R.layout.item_feed_text_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedTextBigImageBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup, so at any break it names the view just found missing; checks
      // run in this order, so when several views are absent only the first is reported.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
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
      // The nested bind runs only once the include is found, and it can throw its own missing-view
      // error for views inside the include before later ids here are checked.
      LayoutFeedInfoSourceBinding bindingLayoutFeedInfoSource = LayoutFeedInfoSourceBinding.bind(layoutFeedInfoSource);

      // A root that is not an ExposureConstraintLayout throws ClassCastException here, and the
      // missing-id message is never reached.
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
      ViewFeedTopicBinding bindingVFeedTopic = ViewFeedTopicBinding.bind(vFeedTopic);

      return new ItemFeedTextBigImageBinding((ExposureConstraintLayout) rootView, cardView,
          feedIdText, ivCover, bindingLayoutFeedInfoSource, exposureLayout, tvFeedInfo, tvTitle,
          bindingVFeedTopic);
    }
    // Worked case: with tvTitle absent, id still holds R.id.tvTitle at the break, getResourceName
    // returns a name in the form "<package>:id/tvTitle", and the exception reads "Missing required
    // view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
