/*
 * Binds the chat_item_answer_card layout, a FrameLayout root holding one ImageView, for callers
 * that inflate it or already hold its root view.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ChatItemAnswerCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView cardImage;

  public ChatItemAnswerCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView cardImage) {
    this.rootView = rootView;
    this.cardImage = cardImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the card root itself; any parent
    // only supplies layout params, and addView then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_item_answer_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAnswerCardBinding bind(@NonNull View rootView) {
    int id = R.id.cardImage;
    ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
    // With a single required child no labeled block is needed; a missing cardImage throws at once,
    // naming that id.
    if (cardImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new ChatItemAnswerCardBinding((FrameLayout) rootView, cardImage);
  }
}
