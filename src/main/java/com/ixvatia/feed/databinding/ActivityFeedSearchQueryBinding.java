/*
 * Binds the activity_feed_search_query layout: a search field, clear and search icons, a cancel
 * label, a styled search container and a fragment container. inflate creates the tree, and bind
 * resolves all six children by id before casting the root. A returned binding therefore has every
 * field set. Each field is final and assigned once, so callers read views directly without further
 * lookups.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ixvatia.feed.R;

public final class ActivityFeedSearchQueryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final FragmentContainerView rootContainer;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RConstraintLayout searchContainer;

  @NonNull
  public final TextView cancelText;

  public ActivityFeedSearchQueryBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText searchEdit, @NonNull FragmentContainerView rootContainer,
      @NonNull ImageView clearIcon, @NonNull ImageView searchIcon,
      @NonNull RConstraintLayout searchContainer, @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.rootContainer = rootContainer;
    this.clearIcon = clearIcon;
    this.searchIcon = searchIcon;
    this.searchContainer = searchContainer;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedSearchQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedSearchQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params come from it even though it is not attached
    // yet. Attaching is done separately so that inflate returns the layout root.
    View root = inflater.inflate(R.layout.activity_feed_search_query, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedSearchQueryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the view that was not
    // found. With et_search present and flRoot absent, the message names flRoot.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flRoot;
      FragmentContainerView flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.search_container;
      // The generic lookup casts on assignment, so a view with this id but of another type throws
      // ClassCastException here, not the missing-view error.
      RConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new ActivityFeedSearchQueryBinding((ConstraintLayout) rootView, etSearch, flRoot,
          ivClear, ivSearchIcon, searchContainer, tvCancel);
    }
    // getResourceName gives a package-qualified name, so the message names the id rather than
    // printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
