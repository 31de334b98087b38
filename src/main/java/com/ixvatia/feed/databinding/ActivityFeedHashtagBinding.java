/*
 * Wraps the activity_feed_hashtag layout, whose only view is its root FragmentContainerView, so
 * bind does no child lookups and just casts the root. Both fields end up holding the same
 * instance.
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

public final class ActivityFeedHashtagBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  /**
   * Same object as rootView, kept under a second name.
   */
  @NonNull
  public final FragmentContainerView hashtagContainer;

  public ActivityFeedHashtagBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView hashtagContainer) {
    this.rootView = rootView;
    this.hashtagContainer = hashtagContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_feed_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedHashtagBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException naming rootView before the cast, even
    // though the parameter is annotated NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView hashtagContainer = (FragmentContainerView) rootView;

    return new ActivityFeedHashtagBinding((FragmentContainerView) rootView, hashtagContainer);
  }
}
