/*
 * Binds the chat_bot_use_guide_pop layout, whose ConstraintLayout root is exposed both as rootView
 * and as contentView.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.chat.R;

public final class ChatBotUseGuidePopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  public ChatBotUseGuidePopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBotUseGuidePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBotUseGuidePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, parent must be non-null for addView
    // below.
    View root = inflater.inflate(R.layout.chat_bot_use_guide_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBotUseGuidePopBinding bind(@NonNull View rootView) {
    // Nothing is looked up beneath the root, so apart from a wrong root type, the only failure is
    // a null rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentView is the root itself, not a child. Both fields refer to the same ConstraintLayout,
    // so a change made through either one affects the same view.
    ConstraintLayout contentView = (ConstraintLayout) rootView;

    return new ChatBotUseGuidePopBinding((ConstraintLayout) rootView, contentView);
  }
}
