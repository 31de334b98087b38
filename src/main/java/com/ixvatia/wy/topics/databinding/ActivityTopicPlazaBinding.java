/*
 * Binds activity_topic_plaza, whose root is itself a FragmentContainerView, so there is no child
 * lookup at all. inflate inflates the layout unattached, adds it to parent if asked, then calls
 * bind. bind only checks for null and casts the root.
 */
package com.ixvatia.wy.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.wy.topics.R;

public final class ActivityTopicPlazaBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  /**
   * Always the same object as rootView, because the container is the layout root.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  public ActivityTopicPlazaBinding(@NonNull FragmentContainerView rootView,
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
  public static ActivityTopicPlazaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicPlazaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_topic_plaza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicPlazaBinding bind(@NonNull View rootView) {
    // Explicit null check, because no child lookup exists here that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any other type of view.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ActivityTopicPlazaBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
