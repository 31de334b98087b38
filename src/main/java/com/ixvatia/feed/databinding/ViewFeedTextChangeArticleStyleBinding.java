/*
 * Binds the views of view_feed_text_change_article_style: a ConstraintLayout root holding a
 * CommonTabLayout from the flyco tab library and a text view. inflate builds the root, optionally
 * adds it to parent, and passes it to bind. bind requires both children; it builds the binding
 * when both are found and otherwise throws a NullPointerException naming the absent id.
 */
package com.ixvatia.feed.databinding;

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
import com.ixvatia.feed.R;

public final class ViewFeedTextChangeArticleStyleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The tab strip, typed as the flyco CommonTabLayout. The view found under this id is assigned to
   * that type, so the layout must declare that widget there.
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
    // Inflates with no parent, so the root has no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedTextChangeArticleStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true; a null
    // parent in that case fails at addView.
    View root = inflater.inflate(R.layout.view_feed_text_change_article_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedTextChangeArticleStyleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the view that is missing.
    int id;
    // The tab layout is checked first, so when both views are missing the error names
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

      // The root is cast only after both lookups succeed, so a wrong root type gives
      // ClassCastException rather than the missing-id message.
      return new ViewFeedTextChangeArticleStyleBinding((ConstraintLayout) rootView,
          tlFeedChangeArticleStyle, tvFeedChangeArticleStyle);
    }
    // getResourceName yields the package:id/name form of the failed id, for example
    // package:id/tvFeedChangeArticleStyle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
