/*
 * Exposes the recent session screen's views to callers: a search bar bound through its own nested
 * binding, a frame container, a list and its refresh wrapper. Instances come from inflate, which
 * inflates and then calls bind, or from bind on an existing root. bind checks four ids in order,
 * wraps the search view in ItemChatSearchBinding as soon as it is found, and throws naming the
 * first id it cannot find. The root is cast to RConstraintLayout.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvatia.chat.R;

public final class FragmentRecentSessionBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final ItemChatSearchBinding chatSearch;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentRecentSessionBinding(@NonNull RConstraintLayout rootView,
      @NonNull ItemChatSearchBinding chatSearch, @NonNull FrameLayout flContainer,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.chatSearch = chatSearch;
    this.flContainer = flContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root itself; a true attachToParent then
    // adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recent_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentSessionBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.chatSearch;
      // Found as a plain View because this method only checks that it exists; its typed children
      // are resolved by the nested bind on the next step.
      View chatSearch = ViewBindings.findChildViewById(rootView, id);
      if (chatSearch == null) {
        break missingId;
      }
      // Runs before the remaining three lookups, so any exception thrown by this call reaches the
      // caller before flContainer, recyclerView or refreshLayout are checked.
      ItemChatSearchBinding binding_chatSearch = ItemChatSearchBinding.bind(chatSearch);

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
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

      // Reached only when the search view and the three later views were all found.
      return new FragmentRecentSessionBinding((RConstraintLayout) rootView, binding_chatSearch,
          flContainer, recyclerView, refreshLayout);
    }
    // Resolves the stored id to its resource name so the exception states which of the four views
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
