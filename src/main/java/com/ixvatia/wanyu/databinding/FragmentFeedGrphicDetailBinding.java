/*
 * Binds the graphic detail layout, rooted in a SmartNestedScrollView that holds a YWebView and a
 * TextView for the body, a divider text, and a LinearLayout with a RecyclerView of related
 * recommendations. Callers inflate through either overload or call bind on an existing view; bind
 * walks five ids in a fixed order and throws a NullPointerException naming the first one missing.
 * The root is exposed twice, as rootView and as container.
 */
package com.ixvatia.wanyu.databinding;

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
import com.ixvatia.wanyu.R;

public final class FragmentFeedGrphicDetailBinding implements ViewBinding {
  @NonNull
  public final SmartNestedScrollView rootView;

  @NonNull
  public final YWebView feedDetailContent;

  @NonNull
  public final LinearLayout llMoreRecommend;

  @NonNull
  public final RecyclerView rvRelatedRecommend;

  /**
   * Same SmartNestedScrollView as rootView; bind gets it by casting the root.
   */
  @NonNull
  public final SmartNestedScrollView container;

  @NonNull
  public final TextView tvDivide;

  @NonNull
  public final TextView tvFeedDetailContent;

  /**
   * Assigns the views as given; only bind checks that each one was present.
   */
  public FragmentFeedGrphicDetailBinding(@NonNull SmartNestedScrollView rootView,
      @NonNull YWebView feedDetailContent, @NonNull LinearLayout llMoreRecommend,
      @NonNull RecyclerView rvRelatedRecommend, @NonNull SmartNestedScrollView container,
      @NonNull TextView tvDivide, @NonNull TextView tvFeedDetailContent) {
    this.rootView = rootView;
    this.feedDetailContent = feedDetailContent;
    this.llMoreRecommend = llMoreRecommend;
    this.rvRelatedRecommend = rvRelatedRecommend;
    this.container = container;
    this.tvDivide = tvDivide;
    this.tvFeedDetailContent = tvFeedDetailContent;
  }

  @Override
  @NonNull
  public SmartNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedGrphicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedGrphicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that a requested attach happens explicitly below;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_feed_grphic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedGrphicDetailBinding bind(@NonNull View rootView) {
    // Holds the id under lookup so the error below can name the missing view; e.g. a missing
    // tvDivide leaves id at R.id.tvDivide.
    int id;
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

      // No id is assigned for this step, so id still holds R.id.rvRelatedRecommend; a root of
      // another class gives ClassCastException.
      SmartNestedScrollView container = (SmartNestedScrollView) rootView;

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

      // Every lookup has succeeded by this point, so all seven constructor arguments are non-null.
      return new FragmentFeedGrphicDetailBinding((SmartNestedScrollView) rootView, feedDetailContent,
          llMoreRecommend, rvRelatedRecommend, container, tvDivide, tvFeedDetailContent);
    }
    // Only reached through a break; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
