/*
 * Binds the feed screen layout: a ConstraintLayout root holding a RecyclerView for the feed, a
 * SmartRefreshLayout around it for pull-to-refresh, a title image and a rounded login text view.
 * Both inflate overloads end in bind, which looks up the four children by id in a fixed order and
 * stops at the first one absent, throwing a NullPointerException that carries its resource name.
 * The fields are final and set once in the constructor, so a binding keeps pointing at the views
 * of the one tree it was bound to.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvatia.wanyu.R;

public final class FragmentFeedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView feedRV;

  @NonNull
  public final AppCompatImageView ivTitleConversation;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RTextView tvTitleLogin;

  public FragmentFeedBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView feedRV,
      @NonNull AppCompatImageView ivTitleConversation, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RTextView tvTitleLogin) {
    this.rootView = rootView;
    this.feedRV = feedRV;
    this.ivTitleConversation = ivTitleConversation;
    this.refreshLayout = refreshLayout;
    this.tvTitleLogin = tvTitleLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; attachment happens just below only when
    // asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    // Last assigned lookup id; if feedRV and tvTitleLogin were both absent, only feedRV is
    // reported because it is checked first.
    int id;
    missingId: {
      id = R.id.feedRV;
      RecyclerView feedRV = ViewBindings.findChildViewById(rootView, id);
      if (feedRV == null) {
        break missingId;
      }

      id = R.id.ivTitleConversation;
      AppCompatImageView ivTitleConversation = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleConversation == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvTitleLogin;
      RTextView tvTitleLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLogin == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new FragmentFeedBinding((ConstraintLayout) rootView, feedRV, ivTitleConversation,
          refreshLayout, tvTitleLogin);
    }
    // Only reached via break; the id still holds the value of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
