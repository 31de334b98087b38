/*
 * Binding for the bottom section of a feed text-and-images item, whose one required child is the
 * userEngagementMetrics text view. inflate builds the tree from R.layout.feed_text_images_bottom
 * and passes it to bind. bind casts the root into both rootView and rootLayout and then looks up
 * the text view. If that view is absent, bind throws an exception that names its id.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class FeedTextImagesBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView userEngagementMetrics;

  /**
   * Always the same object as rootView, taken from the cast in bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public FeedTextImagesBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView userEngagementMetrics) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.userEngagementMetrics = userEngagementMetrics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedTextImagesBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedTextImagesBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so attachment happens separately below, and attachToParent true
    // requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.feed_text_images_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedTextImagesBottomBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before the lookup.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.userEngagementMetrics;
      TextView userEngagementMetrics = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementMetrics == null) {
        break missingId;
      }

      return new FeedTextImagesBottomBinding((ConstraintLayout) rootView, rootLayout,
          userEngagementMetrics);
    }
    // id can only hold R.id.userEngagementMetrics here, so the message ends in a resource name of
    // the form package:id/userEngagementMetrics.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
