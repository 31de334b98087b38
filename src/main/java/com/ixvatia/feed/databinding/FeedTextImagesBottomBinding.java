/*
 * Binds the images-bottom layout, whose root serves as the container and must hold one text view
 * for the engagement metrics. Either inflate overload builds the layout and passes it to bind.
 * bind either returns the binding with both references or throws with the missing child's resource
 * name.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.feed.R;

public final class FeedTextImagesBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind passes the cast root for both fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView userEngagementMetrics;

  public FeedTextImagesBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView userEngagementMetrics) {
    this.rootView = rootView;
    this.container = container;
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
    // Inflation never attaches the view. The explicit addView does that only when asked, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.feed_text_images_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedTextImagesBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // The container is taken from the root rather than looked up, because the child search
      // starts below the root. A root of another type throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.userEngagementMetrics;
      TextView userEngagementMetrics = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementMetrics == null) {
        break missingId;
      }

      return new FeedTextImagesBottomBinding((ConstraintLayout) rootView, container,
          userEngagementMetrics);
    }
    // The only lookup is userEngagementMetrics, so that is the sole name this message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
