/*
 * Wraps the activity_feed_graphic_detail layout, whose root is a FragmentContainerView that also
 * serves as the fragment container. The inflate overloads load the layout and pass the root to
 * bind. bind does no child lookups: it checks for null and casts the root once for each of the two
 * fields.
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

public final class ActivityFeedGraphicDetailBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  /**
   * Refers to the same object as rootView, since bind fills both from the root.
   */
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
    View root = inflater.inflate(R.layout.activity_feed_graphic_detail, parent, false);
    // A true flag with a null parent fails on addView, so a parent must be given whenever
    // attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedGraphicDetailBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds, so a null root would otherwise pass both casts and
    // produce a binding holding two nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ActivityFeedGraphicDetailBinding((FragmentContainerView) rootView, fragmentContainer
        );
  }
}
