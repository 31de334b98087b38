/*
 * Binds the short-video feed fragment layout. inflate loads the layout and passes its root to
 * bind. bind looks up the refresh layout, the short video view and the title bar by id and stores
 * them, with the root, in one holder whose fields are final. The three lookups run in a fixed
 * order and stop at the first missing view, which is then reported by its resource name.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvatia.feed.R;
import com.ixvatia.titlebar.TitleBar;
import com.ixvatia.videoplayer.shortvideo.YsShortVideoView;

public final class FragmentFeedShortVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final YsShortVideoView shortVideoView;

  @NonNull
  public final TitleBar titleBar;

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
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can still build layout params for it.
    // Attaching is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feed_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedShortVideoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.refreshLayout;
      // findChildViewById has a generic return type, so the assignment casts the result. A view
      // with this id but of another class throws ClassCastException here rather than breaking out.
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

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentFeedShortVideoBinding((ConstraintLayout) rootView, refreshLayout,
          shortVideoView, titleBar);
    }
    // Only a break reaches this line, so id still holds the view that was missing. If only
    // shortVideoView is absent, the message names that id in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
