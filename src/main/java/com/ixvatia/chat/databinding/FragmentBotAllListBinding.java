/*
 * Binds the full bot list fragment layout, whose SwipeRefreshLayout root contains an app bar, a
 * coordinator layout, a tab layout and a ViewPager2. inflate creates the view tree and passes it
 * to bind, which finds each required child by ID in a fixed order and returns an instance exposing
 * them. The first missing ID ends binding with a NullPointerException that names it.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixvatia.chat.R;

public final class FragmentBotAllListBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Refers to the same SwipeRefreshLayout as rootView.
   */
  @NonNull
  public final SwipeRefreshLayout root;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Looked up under the viewPager2 ID, so the field name and the layout ID differ when searching
   * the XML.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public FragmentBotAllListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull SwipeRefreshLayout root, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.root = root;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBotAllListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBotAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params at this step; when attachToParent is true, the view is
    // added below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_bot_all_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBotAllListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // This cast sits between the lookups. If appBarLayout or coordinatorLayout is missing, the
      // NullPointerException comes first. Otherwise, a root that is not a SwipeRefreshLayout fails
      // here with ClassCastException before the tab and pager lookups run.
      SwipeRefreshLayout root = (SwipeRefreshLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentBotAllListBinding(root, appBarLayout,
          coordinatorLayout, root, tabLayout, viewPager);
    }
    // id holds whichever lookup failed last, so the message names exactly that view, for example
    // the package:id/tabLayout resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
