/*
 * Holds typed references to the activity_login layout: a FrameLayout root, a back ImageView, a
 * FragmentContainerView and a TitleBar. The inflate overloads load the layout and pass the root to
 * bind. bind finds three children by id and reuses the root itself as rootLayout. The first child
 * not found is reported by resource name in a NullPointerException.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.titlebar.TitleBar;
import com.ixvatia.wanyu.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Same object as rootView; bind casts the root itself instead of looking it up.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final TitleBar titleBar;

  public ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout rootLayout, @NonNull FragmentContainerView fragmentContainerView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.rootLayout = rootLayout;
    this.fragmentContainerView = fragmentContainerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; attachment is done below, and a true flag with a
    // null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any of the three lookups breaks here to the throw; only a full pass
    // reaches the return.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // No lookup here, so id still holds R.id.back; no break can follow before id is reassigned.
      // A root that is not a FrameLayout fails right here with ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so no field of the returned binding is null.
      return new ActivityLoginBinding((FrameLayout) rootView, back, rootLayout,
          fragmentContainerView, titleBar);
    }
    // Example: with back present but fragment_container_view absent, id is
    // R.id.fragment_container_view and the message ends with package:id/fragment_container_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
