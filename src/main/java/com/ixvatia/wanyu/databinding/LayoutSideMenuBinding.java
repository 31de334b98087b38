/*
 * Binds a side menu layout that holds a TitleBar, a RecyclerView for bot history and a
 * SmartRefreshLayout under a LinearLayout root. The inflate overloads inflate the layout and pass
 * the root to bind. bind finds the three children by id and throws an exception naming the first
 * one that is missing.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvatia.titlebar.TitleBar;
import com.ixvatia.wanyu.R;

public final class LayoutSideMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView: bind passes one cast root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final RecyclerView botHistoryRv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  public LayoutSideMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootContainer, @NonNull RecyclerView botHistoryRv,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.botHistoryRv = botHistoryRv;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than parent. Attaching is done below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_side_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSideMenuBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a LinearLayout fails with
      // ClassCastException before any id is checked. rootContainer is the root itself, not a child
      // lookup, so it can never be reported missing.
      LinearLayout rootContainer = (LinearLayout) rootView;

      // Lookups go in the order bot_history_rv, refreshLayout, titleBar. For example, if the first
      // two exist and titleBar does not, id is R.id.titleBar when the block is left and the
      // exception names it.
      id = R.id.bot_history_rv;
      RecyclerView botHistoryRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (botHistoryRv == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout =
          (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new LayoutSideMenuBinding(rootContainer, rootContainer, botHistoryRv,
          refreshLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
