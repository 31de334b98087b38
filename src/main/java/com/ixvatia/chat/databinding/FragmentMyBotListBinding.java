/*
 * Gives typed access to the views of the bot list screen: banner, scrolling content, refresh
 * container, bot list and title bar. Callers get an instance from either inflate method or by
 * passing an existing root view to bind. All three paths end in bind, which resolves six children
 * by id in order and throws on the first one that is missing. Fields are final and fixed at
 * construction, and getRoot returns the ConstraintLayout that the given root was cast to.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.ixvatia.chat.R;
import com.ixvatia.titlebar.TitleBar;

public final class FragmentMyBotListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout contentLinearLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBotList;

  @NonNull
  public final TitleBar titleBar;

  public FragmentMyBotListBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull LinearLayout contentLinearLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvBotList, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.banner = banner;
    this.contentLinearLayout = contentLinearLayout;
    this.nestedScrollView = nestedScrollView;
    this.refreshLayout = refreshLayout;
    this.rvBotList = rvBotList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBotListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root receives no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always gets the layout's own root. attachToParent adds it
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_bot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBotListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id before searching, so a break leaves id on the failing view.
    // Because banner is checked first, a layout missing both banner and titleBar reports banner.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.contentLinearLayout;
      LinearLayout contentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLinearLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvBotList;
      RecyclerView rvBotList = ViewBindings.findChildViewById(rootView, id);
      if (rvBotList == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed; a root that is not a ConstraintLayout makes
      // this cast throw ClassCastException instead of the missing-view error.
      return new FragmentMyBotListBinding((ConstraintLayout) rootView, banner, contentLinearLayout,
          nestedScrollView, refreshLayout, rvBotList, titleBar);
    }
    // The resource name comes from the id left by the failed lookup and is appended to the
    // message, so the exception says which view is absent rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
