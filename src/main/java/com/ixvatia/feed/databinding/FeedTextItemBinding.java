/*
 * Wraps the text feed item layout so its card, title, info text, picture list and bottom view are
 * reachable as typed fields. Either inflate overload creates the layout and passes the root to
 * bind. bind resolves each required child in a fixed order and turns two of them into nested
 * bindings as it goes. It returns the binding once all children are found, or throws naming the
 * first one that is missing.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RView;
import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.feed.R;

public final class FeedTextItemBinding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView feedIdText;

  /**
   * Nested binding for the info-source section, built from the child found under
   * R.id.layoutFeedInfoSource.
   */
  @NonNull
  public final LayoutFeedInfoSourceBinding layoutFeedInfoSource;

  /**
   * Refers to the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ExposureConstraintLayout container;

  @NonNull
  public final RecyclerView rvPicture;

  @NonNull
  public final TextView tvFeedInfo;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final RView vBottomNews;

  /**
   * Nested binding built from the child view under R.id.vFeedNews, so that section's views are
   * reached through it.
   */
  @NonNull
  public final ViewFeedDepthNewsBinding vFeedNews;

  public FeedTextItemBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull TextView feedIdText,
      @NonNull LayoutFeedInfoSourceBinding layoutFeedInfoSource,
      @NonNull ExposureConstraintLayout container, @NonNull RecyclerView rvPicture,
      @NonNull TextView tvFeedInfo, @NonNull AppCompatTextView tvTitle, @NonNull RView vBottomNews,
      @NonNull ViewFeedDepthNewsBinding vFeedNews) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.feedIdText = feedIdText;
    this.layoutFeedInfoSource = layoutFeedInfoSource;
    this.container = container;
    this.rvPicture = rvPicture;
    this.tvFeedInfo = tvFeedInfo;
    this.tvTitle = tvTitle;
    this.vBottomNews = vBottomNews;
    this.vFeedNews = vFeedNews;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only. Attachment happens below when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.feed_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedTextItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Checks run in the order written, and id is set before each lookup. If cardView and
      // feedIdText exist but the info-source view does not, the thrown message names
      // layoutFeedInfoSource.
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

      id = R.id.layoutFeedInfoSource;
      View layoutFeedInfoSource = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedInfoSource == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, ahead of the rvPicture and
      // later checks.
      LayoutFeedInfoSourceBinding binding_layoutFeedInfoSource = LayoutFeedInfoSourceBinding.bind(layoutFeedInfoSource);

      // The root itself is used as the container, since findChildViewById searches only among
      // descendants of the root. Any other root type fails this cast.
      ExposureConstraintLayout container = (ExposureConstraintLayout) rootView;

      id = R.id.rvPicture;
      RecyclerView rvPicture = ViewBindings.findChildViewById(rootView, id);
      if (rvPicture == null) {
        break missingId;
      }

      id = R.id.tvFeedInfo;
      TextView tvFeedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBottomNews;
      RView vBottomNews = ViewBindings.findChildViewById(rootView, id);
      if (vBottomNews == null) {
        break missingId;
      }

      id = R.id.vFeedNews;
      View vFeedNews = ViewBindings.findChildViewById(rootView, id);
      if (vFeedNews == null) {
        break missingId;
      }
      // The second nested binding is created only after every other required child has been found.
      ViewFeedDepthNewsBinding binding_vFeedNews = ViewFeedDepthNewsBinding.bind(vFeedNews);

      return new FeedTextItemBinding((ExposureConstraintLayout) rootView, cardView, feedIdText,
          binding_layoutFeedInfoSource, container, rvPicture, tvFeedInfo, tvTitle, vBottomNews,
          binding_vFeedNews);
    }
    // The message carries the full resource name of whichever id last broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
