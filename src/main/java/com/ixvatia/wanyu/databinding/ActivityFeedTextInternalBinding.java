/*
 * Wraps the activity_feed_text_internal layout, whose single FragmentContainerView root doubles as
 * the fragment container. Both inflate overloads load the layout and pass the root to bind. bind
 * checks the root for null and casts it for each of the two fields, looking up no child views.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.wanyu.R;

public final class ActivityFeedTextInternalBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  /**
   * Holds the same view as rootView, because bind takes both from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  public ActivityFeedTextInternalBinding(@NonNull FragmentContainerView rootView,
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
  public static ActivityFeedTextInternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedTextInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feed_text_internal, parent, false);
    // When attachment is requested the parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedTextInternalBinding bind(@NonNull View rootView) {
    // A null root would pass the casts unchanged, so this explicit check is the only guard against
    // building a binding of nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ActivityFeedTextInternalBinding((FragmentContainerView) rootView,
        fragmentContainer);
  }
}
