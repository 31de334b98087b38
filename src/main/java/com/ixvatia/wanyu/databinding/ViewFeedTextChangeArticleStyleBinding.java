/*
 * Binds view_feed_text_change_article_style, exposing its ConstraintLayout root, a CommonTabLayout
 * from the flyco tab library and an AppCompatTextView. The inflate overloads create the view tree
 * and call bind. bind finds the two children by id and either builds the binding or throws naming
 * whichever one was absent first.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.CommonTabLayout;
import com.ixvatia.wanyu.R;

public final class ViewFeedTextChangeArticleStyleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * CommonTabLayout instance from com.flyco.tablayout, found by id just like the text view.
   */
  @NonNull
  public final CommonTabLayout tlFeedChangeArticleStyle;

  @NonNull
  public final AppCompatTextView tvFeedChangeArticleStyle;

  public ViewFeedTextChangeArticleStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTabLayout tlFeedChangeArticleStyle,
      @NonNull AppCompatTextView tvFeedChangeArticleStyle) {
    this.rootView = rootView;
    this.tlFeedChangeArticleStyle = tlFeedChangeArticleStyle;
    this.tvFeedChangeArticleStyle = tvFeedChangeArticleStyle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedTextChangeArticleStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached, then adds the root to parent only when attachToParent is true;
   * parent must then be non-null.
   */
  @NonNull
  public static ViewFeedTextChangeArticleStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_feed_text_change_article_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedTextChangeArticleStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The tab layout is checked before the text view, so if both are absent the message names
    // tlFeedChangeArticleStyle.
    missingId: {
      id = R.id.tlFeedChangeArticleStyle;
      CommonTabLayout tlFeedChangeArticleStyle = ViewBindings.findChildViewById(rootView, id);
      if (tlFeedChangeArticleStyle == null) {
        break missingId;
      }

      id = R.id.tvFeedChangeArticleStyle;
      AppCompatTextView tvFeedChangeArticleStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedChangeArticleStyle == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException for any other root type.
      return new ViewFeedTextChangeArticleStyleBinding((ConstraintLayout) rootView,
          tlFeedChangeArticleStyle, tvFeedChangeArticleStyle);
    }
    // getResourceName turns id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
