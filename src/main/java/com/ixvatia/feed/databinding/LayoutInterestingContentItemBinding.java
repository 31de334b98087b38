/*
 * Binds the layout_interesting_content_item layout, a ConstraintLayout root with five required
 * children: two ImageViews, an RView and two TextViews. inflate builds the tree and passes it to
 * bind. bind looks up the children in order and throws a NullPointerException naming the first
 * missing id, so a returned instance never holds a null field. Passing a parent with
 * attachToParent false gives the root layout params for that parent without adding it.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RView;
import com.ixvatia.feed.R;

public final class LayoutInterestingContentItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCardImage;

  @NonNull
  public final RView ivCardImageForBg;

  @NonNull
  public final ImageView ivCardSelectionTag;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvCardUpdateTime;

  /**
   * Stores the views without checking them; bind only reaches this once all five lookups have
   * succeeded.
   */
  public LayoutInterestingContentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCardImage, @NonNull RView ivCardImageForBg,
      @NonNull ImageView ivCardSelectionTag, @NonNull TextView tvCardTitle,
      @NonNull TextView tvCardUpdateTime) {
    this.rootView = rootView;
    this.ivCardImage = ivCardImage;
    this.ivCardImageForBg = ivCardImageForBg;
    this.ivCardSelectionTag = ivCardSelectionTag;
    this.tvCardTitle = tvCardTitle;
    this.tvCardUpdateTime = tvCardUpdateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInterestingContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes are not applied through a parent, and the
    // tree stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInterestingContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here; attachToParent true makes addView run on parent, which
    // must then be non-null.
    View root = inflater.inflate(R.layout.layout_interesting_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInterestingContentItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The order is ivCardImage, ivCardImageForBg, ivCardSelectionTag, tvCardTitle,
    // tvCardUpdateTime; the first absent one is the id the exception names.
    missingId: {
      id = R.id.ivCardImage;
      ImageView ivCardImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCardImage == null) {
        break missingId;
      }

      id = R.id.ivCardImageForBg;
      RView ivCardImageForBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardImageForBg == null) {
        break missingId;
      }

      id = R.id.ivCardSelectionTag;
      ImageView ivCardSelectionTag = ViewBindings.findChildViewById(rootView, id);
      if (ivCardSelectionTag == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tvCardUpdateTime;
      TextView tvCardUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCardUpdateTime == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root and throws ClassCastException otherwise.
      return new LayoutInterestingContentItemBinding((ConstraintLayout) rootView, ivCardImage,
          ivCardImageForBg, ivCardSelectionTag, tvCardTitle, tvCardUpdateTime);
    }
    // id still holds the lookup that failed, so getResourceName yields that child's name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
