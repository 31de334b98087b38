/*
 * Binds the chat_answer_capability_network_word_item layout, whose root is itself an RTextView
 * with no child views to look up, so the binding holds only that root.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;
import com.ixvatia.chat.R;

public final class ChatAnswerCapabilityNetworkWordItemBinding implements ViewBinding {
  @NonNull
  public final RTextView rootView;

  public ChatAnswerCapabilityNetworkWordItemBinding(@NonNull RTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAnswerCapabilityNetworkWordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAnswerCapabilityNetworkWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.chat_answer_capability_network_word_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAnswerCapabilityNetworkWordItemBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id case; the only check is for a null root,
    // reported as rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout is this one RTextView, so bind just casts the root; a different root type
    // throws ClassCastException.
    return new ChatAnswerCapabilityNetworkWordItemBinding((RTextView) rootView);
  }
}
