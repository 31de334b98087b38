/*
 * Wraps the chat_item_answer_nonsupport layout, whose top view is itself an RTextView, so the
 * binding holds that one view twice. The root is the rootView field and the content is the
 * textView field. bind needs no id lookups. It only checks for null and casts.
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

public final class ChatItemAnswerNonsupportBinding implements ViewBinding {
  @NonNull
  public final RTextView rootView;

  @NonNull
  public final RTextView textView;

  public ChatItemAnswerNonsupportBinding(@NonNull RTextView rootView,
      @NonNull RTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerNonsupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerNonsupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_answer_nonsupport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAnswerNonsupportBinding bind(@NonNull View rootView) {
    // Explicit check despite the annotation, since a null would otherwise fail later at the cast
    // with a less direct error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be an RTextView; any other view type throws ClassCastException
    // here.
    RTextView textView = (RTextView) rootView;

    // rootView and textView end up as the same object.
    return new ChatItemAnswerNonsupportBinding((RTextView) rootView, textView);
  }
}
