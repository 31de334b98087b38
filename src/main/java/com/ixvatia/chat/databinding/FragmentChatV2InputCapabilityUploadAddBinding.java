/*
 * Binds the inflated upload-add cell, a FrameLayout root with no child views to look up. The
 * one-argument inflate calls the three-argument one with no parent. That one inflates without
 * attaching, adds the root to the parent only when asked, and passes it to bind, which rejects
 * null and wraps the root.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.chat.R;

/**
 * Binding for fragment_chat_v2_input_capability_upload_add: the fixed "add a file" cell of the upload list.
 */
public final class FragmentChatV2InputCapabilityUploadAddBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private FragmentChatV2InputCapabilityUploadAddBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater apply the parent's layout
    // params while still returning the layout root itself, so bind gets the FrameLayout; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_chat_v2_input_capability_upload_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV2InputCapabilityUploadAddBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the given view is not a FrameLayout.
    return new FragmentChatV2InputCapabilityUploadAddBinding((FrameLayout) rootView);
  }
}
