/*
 * Binds the short video feed layout: a ConstraintLayout root holding a SmartRefreshLayout, a
 * YsShortVideoView and a TitleBar. The inflate overloads inflate the layout and pass it to bind,
 * which needs all three children and throws a NullPointerException with the resource name of the
 * first one missing.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvatia.titlebar.TitleBar;
import com.ixvatia.videoplayer.shortvideo.YsShortVideoView;
import com.ixvatia.wanyu.R;

public final class FragmentFeedShortVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final YsShortVideoView shortVideoView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Stores the three views and the root as given; bind is what ensures each was found.
   */
  public FragmentFeedShortVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull YsShortVideoView shortVideoView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.shortVideoView = shortVideoView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the layout file are not applied
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the check below attaches it only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feed_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedShortVideoBinding bind(@NonNull View rootView) {
    // Last assigned lookup id; if both refreshLayout and titleBar were absent, refreshLayout is
    // reported because it is checked first.
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.shortVideoView;
      YsShortVideoView shortVideoView = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a root of another type fails here
      // with ClassCastException.
      return new FragmentFeedShortVideoBinding((ConstraintLayout) rootView, refreshLayout,
          shortVideoView, titleBar);
    }
    // Reached only by break; id still holds the failed lookup's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
