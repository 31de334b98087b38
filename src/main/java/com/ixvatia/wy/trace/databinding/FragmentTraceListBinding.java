/*
 * Binds the fragment_trace_list layout, which holds a back icon, a SmartRefreshLayout and a
 * RecyclerView. inflate() creates the tree and hands its root to bind(). bind() looks up the three
 * children by id in a fixed order and builds the object only when all of them exist. The root must
 * be a ConstraintLayout, because bind() casts it.
 */
package com.ixvatia.wy.trace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixvatia.wy.trace.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentTraceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentTraceListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTraceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTraceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps parent's layout params. The root is added below only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_trace_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTraceListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, then breaks out on null. The code after the block can
    // therefore report which view was missing, and a later lookup never runs after an earlier one
    // fails.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This point is reached only when all three views were found.
      return new FragmentTraceListBinding((ConstraintLayout) rootView, ivBack, refreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
