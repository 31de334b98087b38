/*
 * Binds the layout_interesting_content layout, a ConstraintLayout root holding several text views,
 * two image views, an RLinearLayout and a RecyclerView. inflate builds the tree and hands it to
 * bind. bind resolves ten required children by id in field order and throws naming the first one
 * absent, so a returned instance has every field set. contentLayout is taken from the root itself,
 * so it and rootView are one object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RView;
import com.ixvatia.feed.R;

public final class LayoutInterestingContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Held as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View iconFavorite;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RView ivCoverBg;

  @NonNull
  public final RLinearLayout layoutFavorite;

  /**
   * Same object as rootView; bind assigns both from the root cast.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvFeedSqText;

  /**
   * Stores the views without checking them; bind only calls this after every lookup has succeeded.
   */
  public LayoutInterestingContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull View iconFavorite, @NonNull ImageView ivCover,
      @NonNull RView ivCoverBg, @NonNull RLinearLayout layoutFavorite,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView rvContent,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull TextView tvFavorite,
      @NonNull TextView tvFeedSqText) {
    this.rootView = rootView;
    this.content = content;
    this.iconFavorite = iconFavorite;
    this.ivCover = ivCover;
    this.ivCoverBg = ivCoverBg;
    this.layoutFavorite = layoutFavorite;
    this.contentLayout = contentLayout;
    this.rvContent = rvContent;
    this.subTitle = subTitle;
    this.title = title;
    this.tvFavorite = tvFavorite;
    this.tvFeedSqText = tvFeedSqText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInterestingContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a tree not attached to any parent; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInterestingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params because attachment is always deferred;
    // attachToParent true then needs that parent to be non-null.
    View root = inflater.inflate(R.layout.layout_interesting_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInterestingContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in field order, content first and tvFeedSqText last, so with two ids missing the
    // earlier one is reported.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iconFavorite;
      View iconFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavorite == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivCoverBg;
      RView ivCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBg == null) {
        break missingId;
      }

      id = R.id.layoutFavorite;
      RLinearLayout layoutFavorite = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavorite == null) {
        break missingId;
      }

      // Taken from rootView without a search or null check; placed between lookups, it does not
      // change which id is reported.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvFavorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tvFeedSqText;
      TextView tvFeedSqText = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedSqText == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LayoutInterestingContentBinding((ConstraintLayout) rootView, content, iconFavorite,
          ivCover, ivCoverBg, layoutFavorite, contentLayout, rvContent, subTitle, title,
          tvFavorite, tvFeedSqText);
    }
    // id is left at the lookup that broke out, so the message names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
