/*
 * Binds the fragment_feed_grphic_detail layout, whose root is a SmartNestedScrollView holding a
 * web view, text views and a related-recommendation list. bind looks up the children by id, reuses
 * the root itself as scrollView, and builds the holder; inflate is the usual entry that creates
 * the tree first.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.view.SmartNestedScrollView;
import com.ixvatia.common.view.YWebView;
import com.ixvatia.feed.R;

public final class FragmentFeedGrphicDetailBinding implements ViewBinding {
  @NonNull
  public final SmartNestedScrollView root;

  @NonNull
  public final YWebView feedDetailContent;

  @NonNull
  public final LinearLayout llMoreRecommend;

  @NonNull
  public final RecyclerView rvRelatedRecommend;

  /**
   * Same object as root: bind passes rootView for both, so either field reaches the scrolling
   * container.
   */
  @NonNull
  public final SmartNestedScrollView scrollView;

  @NonNull
  public final TextView tvDivide;

  @NonNull
  public final TextView tvFeedDetailContent;

  public FragmentFeedGrphicDetailBinding(@NonNull SmartNestedScrollView rootView,
      @NonNull YWebView feedDetailContent, @NonNull LinearLayout llMoreRecommend,
      @NonNull RecyclerView rvRelatedRecommend, @NonNull SmartNestedScrollView scrollView,
      @NonNull TextView tvDivide, @NonNull TextView tvFeedDetailContent) {
    this.root = rootView;
    this.feedDetailContent = feedDetailContent;
    this.llMoreRecommend = llMoreRecommend;
    this.rvRelatedRecommend = rvRelatedRecommend;
    this.scrollView = scrollView;
    this.tvDivide = tvDivide;
    this.tvFeedDetailContent = tvFeedDetailContent;
  }

  @Override
  @NonNull
  public SmartNestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFeedGrphicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedGrphicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root is added to it below when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_feed_grphic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedGrphicDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup searches rootView's descendants; the first miss breaks out, so with
    // feedDetailContent absent the message names it and none of the other four ids is tried.
    missingId: {
      id = R.id.feedDetailContent;
      YWebView feedDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (feedDetailContent == null) {
        break missingId;
      }

      id = R.id.llMoreRecommend;
      LinearLayout llMoreRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llMoreRecommend == null) {
        break missingId;
      }

      id = R.id.rvRelatedRecommend;
      RecyclerView rvRelatedRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedRecommend == null) {
        break missingId;
      }

      // No lookup is needed because the scroll view is the root; the cast throws
      // ClassCastException if the layout root has another type, and id keeps its last value since
      // nothing can be missing here.
      SmartNestedScrollView scrollView = (SmartNestedScrollView) rootView;

      id = R.id.tvDivide;
      TextView tvDivide = ViewBindings.findChildViewById(rootView, id);
      if (tvDivide == null) {
        break missingId;
      }

      id = R.id.tvFeedDetailContent;
      TextView tvFeedDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedDetailContent == null) {
        break missingId;
      }

      // This second cast of the same rootView cannot fail once the one above has passed.
      return new FragmentFeedGrphicDetailBinding((SmartNestedScrollView) rootView,
          feedDetailContent, llMoreRecommend, rvRelatedRecommend, scrollView, tvDivide,
          tvFeedDetailContent);
    }
    // Reached only through a break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
