/*
 * Wraps a layout whose root is itself a RecyclerView, so the binding holds only that root and bind
 * needs no child lookups; inflate builds the view and passes it straight to bind.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.chat.R;

/**
 * 应用能力
 */
public final class FragmentChatV2InputCapabilitiesBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  public FragmentChatV2InputCapabilitiesBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatV2InputCapabilitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV2InputCapabilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_v2_input_capabilities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV2InputCapabilitiesBinding bind(@NonNull View rootView) {
    // The check is explicit because there are no lookups to fail; a null view throws here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a RecyclerView.
    return new FragmentChatV2InputCapabilitiesBinding((RecyclerView) rootView);
  }
}
