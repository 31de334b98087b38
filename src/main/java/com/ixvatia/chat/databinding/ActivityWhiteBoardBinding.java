/*
 * Binds the activity_white_board layout, exposing its LinearLayout root and two required children:
 * a FragmentContainerView as containerView and a TitleBar as titleBar. Both inflate overloads end
 * in bind, which looks the children up one after another. It either builds the binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;
import com.ixvatia.titlebar.TitleBar;

public final class ActivityWhiteBoardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView containerView;

  @NonNull
  public final TitleBar titleBar;

  public ActivityWhiteBoardBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView containerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhiteBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhiteBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching is left to the branch below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_white_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhiteBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.containerView;
      FragmentContainerView containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      // This lookup is reached only when containerView was found, and id is overwritten so that a
      // miss here reports titleBar. If both children are missing, the message names containerView,
      // because that lookup runs first.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityWhiteBoardBinding((LinearLayout) rootView, containerView, titleBar);
    }
    // getResourceName gives the full package:type/entry form, so a missing title bar produces a
    // message ending in id/titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
