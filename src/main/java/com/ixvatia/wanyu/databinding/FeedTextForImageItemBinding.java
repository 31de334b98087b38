/*
 * Binding for the feed text-for-image item layout, whose only required child is an ImageView. Each
 * inflate overload builds the tree from R.layout.feed_text_for_image_item and hands the root to
 * bind. bind casts the root into both rootView and rootLayout, looks up the image, and throws an
 * exception naming the id if the image is absent.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class FeedTextForImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout rootLayout;

  public FeedTextForImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView image) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedTextForImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedTextForImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the parent as a source of layout parameters only, and a true attachToParent
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.feed_text_for_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedTextForImageItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      // This cast runs before the image lookup, so a root of the wrong type fails with
      // ClassCastException before any id is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new FeedTextForImageItemBinding((ConstraintLayout) rootView, rootLayout, image);
    }
    // The only id that can reach this point is R.id.image, which gives a message ending in a name
    // of the form package:id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
