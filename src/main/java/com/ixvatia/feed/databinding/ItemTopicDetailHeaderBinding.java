/*
 * Holds typed references to the children of the item_topic_detail_header layout so callers never
 * search for them again. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up ten required children in a fixed order and wraps the included info-source layout in its
 * own LayoutFeedInfoSourceBinding. If any child is missing, bind throws instead of returning a
 * partial object, so every field of a returned instance is set.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;
import com.ixvatia.feed.R;

public final class ItemTopicDetailHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RTextView btnSubscribe;

  @NonNull
  public final ShapeableImageView ivAvatar;

  /**
   * This is a binding for the included layout, not a plain view; its children are reached through
   * it, for example layoutInfoSource.tvFeedInfoSource.
   */
  @NonNull
  public final LayoutFeedInfoSourceBinding layoutInfoSource;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvSubscribeCount;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewCount;

  @NonNull
  public final RView vTopBg1;

  /**
   * Stores the views as given and does no lookup; bind is the path that checks each one exists
   * before calling this.
   */
  public ItemTopicDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RTextView btnSubscribe, @NonNull ShapeableImageView ivAvatar,
      @NonNull LayoutFeedInfoSourceBinding layoutInfoSource, @NonNull LinearLayout llCount,
      @NonNull TextView tvCreator, @NonNull TextView tvSubscribeCount,
      @NonNull TextView tvSummary, @NonNull TextView tvTitle, @NonNull TextView tvViewCount,
      @NonNull RView vTopBg1) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.ivAvatar = ivAvatar;
    this.layoutInfoSource = layoutInfoSource;
    this.llCount = llCount;
    this.tvCreator = tvCreator;
    this.tvSubscribeCount = tvSubscribeCount;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
    this.tvViewCount = tvViewCount;
    this.vTopBg1 = vTopBg1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no parent to build params from, and
    // the tree is not attached; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params because the inflater is always told
    // not to attach; attaching happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_topic_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicDetailHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Children are checked in this order, so when several are missing the exception names the
    // first one, for example btnSubscribe before ivAvatar.
    missingId: {
      id = R.id.btnSubscribe;
      RTextView btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layoutInfoSource;
      View layoutInfoSource = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoSource == null) {
        break missingId;
      }
      // Binding the included layout can throw on its own, naming a child missing inside it rather
      // than one of this layout's ids.
      LayoutFeedInfoSourceBinding binding_layoutInfoSource = LayoutFeedInfoSourceBinding.bind(layoutInfoSource);

      id = R.id.llCount;
      LinearLayout llCount = ViewBindings.findChildViewById(rootView, id);
      if (llCount == null) {
        break missingId;
      }

      id = R.id.tvCreator;
      TextView tvCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvCreator == null) {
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

      id = R.id.vTopBg1;
      RView vTopBg1 = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg1 == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new ItemTopicDetailHeaderBinding((ConstraintLayout) rootView, btnSubscribe, ivAvatar,
          binding_layoutInfoSource, llCount, tvCreator, tvSubscribeCount, tvSummary, tvTitle,
          tvViewCount, vTopBg1);
    }
    // Control only gets here through a break, so id still holds the lookup that failed;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
