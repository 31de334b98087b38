/*
 * Holds typed references to the view_captch_popup layout's FrameLayout root and its progress bar.
 * inflate builds the view tree and hands its root to bind, which requires progressBar to exist
 * before building the holder. root and rootView refer to the same FrameLayout.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ViewCaptchPopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout root;

  public ViewCaptchPopupBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCaptchPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCaptchPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout's root; attachToParent true with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_captch_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCaptchPopupBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Cast only after the progress bar was found, so a missing progressBar is reported by name
      // before a wrong root type could raise ClassCastException.
      FrameLayout root = (FrameLayout) rootView;

      return new ViewCaptchPopupBinding((FrameLayout) rootView, progressBar, root);
    }
    // Reached only when the progress bar lookup failed, so this name is always that of
    // progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
