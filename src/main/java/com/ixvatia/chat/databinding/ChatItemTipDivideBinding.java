/*
 * Wraps the root FrameLayout of the divider row. The row has no child views to look up, so bind
 * only checks the root for null and casts it.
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
 * Binding for chat_item_tip_divide: a divider row between tips in the chat list.
 */
public final class ChatItemTipDivideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ChatItemTipDivideBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemTipDivideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemTipDivideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The row is added to it only when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_item_tip_divide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemTipDivideBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException here.
    return new ChatItemTipDivideBinding((FrameLayout) rootView);
  }
}
