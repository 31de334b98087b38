/*
 * Binds the mine-card fragment layout: a FrameLayout root holding a pull-to-refresh list plus
 * separate empty and not-logged-in panels with a go-login text. Every construction path goes
 * through bind, which resolves the five children in a fixed order and throws with the name of the
 * first missing id. Which panel is visible is left to callers; this class only holds the
 * references.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvatia.wanyu.R;

public final class FragmentMineCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llNotLogin;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A view with this id but of another type does not yield null; the generic lookup's result is
   * cast at the assignment in bind, so it fails there with ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RTextView tvGoLogin;

  public FragmentMineCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llNotLogin, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RTextView tvGoLogin) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.llNotLogin = llNotLogin;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvGoLogin = tvGoLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; when attachToParent is true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_mine_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run llEmpty, llNotLogin, recyclerView, refreshLayout, then tvGoLogin. If both
    // llNotLogin and tvGoLogin are missing, the error names llNotLogin because the block exits at
    // the first null.
    missingId: {
      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llNotLogin;
      LinearLayout llNotLogin = ViewBindings.findChildViewById(rootView, id);
      if (llNotLogin == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvGoLogin;
      RTextView tvGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLogin == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast requires a FrameLayout top
      // element.
      return new FragmentMineCardBinding((FrameLayout) rootView, llEmpty, llNotLogin, recyclerView,
          refreshLayout, tvGoLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
