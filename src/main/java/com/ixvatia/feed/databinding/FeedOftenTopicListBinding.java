/*
 * Binds a list section layout with a title, a RecyclerView and a NestedScrollableHost under a
 * ConstraintLayout root. inflate builds the layout and defers to bind, which finds rv, rvP and
 * topTitle in that order and throws on the first one that is absent. The topicListLayout field is
 * the root cast again, so in a binding from bind it is the same object as rootView.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.view.NestedScrollableHost;
import com.ixvatia.feed.R;

public final class FeedOftenTopicListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollableHost scrollHost;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final ConstraintLayout topicListLayout;

  public FeedOftenTopicListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollableHost scrollHost,
      @NonNull TextView topTitle, @NonNull ConstraintLayout topicListLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.scrollHost = scrollHost;
    this.topTitle = topTitle;
    this.topicListLayout = topicListLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedOftenTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedOftenTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the section's own root is returned, with layout params taken from the
    // parent; a true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.feed_often_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedOftenTopicListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break from any step leaves the failing id for the
    // report below.
    missingId: {
      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvP;
      NestedScrollableHost scrollHost = ViewBindings.findChildViewById(rootView, id);
      if (scrollHost == null) {
        break missingId;
      }

      id = R.id.topTitle;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // This cast happens only after all three lookups succeed; a root of another type throws
      // ClassCastException here instead of a missing-view error.
      ConstraintLayout topicListLayout = (ConstraintLayout) rootView;

      return new FeedOftenTopicListBinding((ConstraintLayout) rootView, recyclerView, scrollHost,
          topTitle, topicListLayout);
    }
    // If rvP is missing, id still holds rvP's id, topTitle is never searched, and the message
    // names rvP's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
