/*
 * Binds the views of layout_interesting_pop. Both inflate paths build the layout's root and hand
 * it to bind. bind looks up the required child views by id and stores them, with the root, in
 * public final fields. A binding therefore holds no null view: a missing child ends in a
 * NullPointerException naming its id.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.feed.R;

public final class LayoutInterestingPopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout interestFragmentLayout;

  @NonNull
  public final ImageView ivTopLine;

  /**
   * rootLayout is the root view itself cast to ConstraintLayout, so it and rootView refer to the
   * same object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public LayoutInterestingPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout interestFragmentLayout, @NonNull ImageView ivTopLine,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.interestFragmentLayout = interestFragmentLayout;
    this.ivTopLine = ivTopLine;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInterestingPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInterestingPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent without adding it. Calling with attachToParent true and a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_interesting_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInterestingPopBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the view that is missing.
    int id;
    missingId: {
      id = R.id.interestFragmentLayout;
      FrameLayout interestFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (interestFragmentLayout == null) {
        break missingId;
      }

      id = R.id.ivTopLine;
      ImageView ivTopLine = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLine == null) {
        break missingId;
      }

      // This cast comes after both lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once both children have been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new LayoutInterestingPopBinding((ConstraintLayout) rootView, interestFragmentLayout,
          ivTopLine, rootLayout);
    }
    // Reached only through a break, with id set to the first lookup that came back null. For
    // example, a missing ivTopLine is reported in package:id/ivTopLine form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
