/*
 * Binds fragment_topic_plaza, whose root is a SwipeRefreshLayout. Inside it sit a
 * ConstraintLayout, a NestedScrollableHost, a TabLayout, a TitleBar and a ViewPager2. bind looks
 * these up one by one and stops at the first that is absent. The root is stored twice, as rootView
 * and as refreshLayout. inflate inflates unattached, optionally adds the root to parent, then
 * delegates to bind.
 */
package com.ixvatia.wy.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixvatia.common.view.NestedScrollableHost;
import com.ixvatia.titlebar.TitleBar;
import com.ixvatia.wy.topics.R;

public final class FragmentTopicPlazaBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final NestedScrollableHost nestedScrollableHost;

  /**
   * The same object as rootView. The refresh layout is the root itself rather than a child found
   * by id.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager2 viewPager2;

  public FragmentTopicPlazaBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull NestedScrollableHost nestedScrollableHost,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TabLayout tabLayout,
      @NonNull TitleBar titleBar, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.nestedScrollableHost = nestedScrollableHost;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicPlazaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicPlazaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the returned view is the layout root; attaching happens separately when
    // requested.
    View root = inflater.inflate(R.layout.fragment_topic_plaza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicPlazaBinding bind(@NonNull View rootView) {
    // id keeps the resource id of the child that was not found
    int id;
    // Lookups run in this order: clRoot, nestedScrollableHost, tabLayout, titleBar, viewPager2.
    // When several are missing, the error names only the first.
    missingId: {
      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.nestedScrollableHost;
      NestedScrollableHost nestedScrollableHost = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollableHost == null) {
        break missingId;
      }

      // No lookup here, because ViewBindings.findChildViewById searches below rootView and cannot
      // return the root. So the root is cast, and this step can never break out.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // rootView is cast a second time for the first argument, so both casts must succeed or a
      // ClassCastException is thrown.
      return new FragmentTopicPlazaBinding((SwipeRefreshLayout) rootView, clRoot,
          nestedScrollableHost, refreshLayout, tabLayout, titleBar, viewPager2);
    }
    // id still holds the last value assigned before the break, which is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
