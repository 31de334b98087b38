/*
 * Binds the graphic detail layout, whose FragmentContainerView root doubles as the fragment
 * container field. inflate builds the view, attaches it only on request, and delegates to bind,
 * which null-checks and casts the root without searching for children.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.feed.R;

public final class ActivityFeedGraphicDetailBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  public ActivityFeedGraphicDetailBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedGraphicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedGraphicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; the returned view is the layout root,
    // and addView below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feed_graphic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedGraphicDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: the root is cast and used for both fields, so a root that is not a
    // FragmentContainerView throws ClassCastException before construction.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ActivityFeedGraphicDetailBinding((FragmentContainerView) rootView, fragmentContainer
        );
  }
}
