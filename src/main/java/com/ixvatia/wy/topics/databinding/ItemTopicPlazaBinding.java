/*
 * Binds item_topic_plaza, whose root is an ExposureConstraintLayout holding eight named children.
 * These are a subscribe RTextView, a CardView, a ShapeableImageView icon, a LinearLayout and four
 * TextViews. bind looks each up by id in declaration order and builds the binding only when all
 * eight are found. The first absent child stops the search and is named in a NullPointerException.
 * inflate inflates unattached, optionally adds the root to parent, and delegates to bind.
 */
package com.ixvatia.wy.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ruffian.library.widget.RTextView;
import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.wy.topics.R;

public final class ItemTopicPlazaBinding implements ViewBinding {
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final RTextView btnSubscribe;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final TextView tvSubscribeCount;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewCount;

  /**
   * Every argument is marked NonNull, and bind only calls this after each lookup has returned a
   * view.
   */
  public ItemTopicPlazaBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull RTextView btnSubscribe, @NonNull CardView cardView,
      @NonNull ShapeableImageView ivIcon, @NonNull LinearLayout llCount,
      @NonNull TextView tvSubscribeCount, @NonNull TextView tvSummary, @NonNull TextView tvTitle,
      @NonNull TextView tvViewCount) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.cardView = cardView;
    this.ivIcon = ivIcon;
    this.llCount = llCount;
    this.tvSubscribeCount = tvSubscribeCount;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
    this.tvViewCount = tvViewCount;
  }

  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicPlazaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicPlazaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false yields the item root, so bind receives the
    // ExposureConstraintLayout and not parent.
    View root = inflater.inflate(R.layout.item_topic_plaza, parent, false);
    if (attachToParent) {
      // With a null parent and attachToParent true, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicPlazaBinding bind(@NonNull View rootView) {
    // id keeps the resource id of the child that was not found
    int id;
    missingId: {
      // The order of these eight lookups decides which id is reported when several are missing.
      // For example, if both ivIcon and tvTitle are absent, the message names ivIcon, because its
      // check comes first.
      id = R.id.btnSubscribe;
      RTextView btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llCount;
      LinearLayout llCount = ViewBindings.findChildViewById(rootView, id);
      if (llCount == null) {
        break missingId;
      }

      id = R.id.tvSubscribeCount;
      TextView tvSubscribeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeCount == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewCount;
      TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // rootView is cast to ExposureConstraintLayout and throws ClassCastException if the layout
      // root has another type.
      return new ItemTopicPlazaBinding((ExposureConstraintLayout) rootView, btnSubscribe, cardView,
          ivIcon, llCount, tvSubscribeCount, tvSummary, tvTitle, tvViewCount);
    }
    // getResourceName gives the full resource name of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
