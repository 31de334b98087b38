/*
 * Binds the chat_item_answer_think layout, a LinearLayout root whose two required children are
 * included layouts. Each child is wrapped in its own nested binding: a common-text binding for the
 * content and a header binding for the top row. The inflate overloads inflate the layout and call
 * bind. bind finds each included root by id and passes it to that binding's bind. If either id is
 * absent it throws an exception naming it.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class ChatItemAnswerThinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding; the content views are reached through its own fields.
   */
  @NonNull
  public final ChatAnswerCapabilityCommonTextBinding thinkContentLayout;

  @NonNull
  public final ChatAnswerCapabilityHeaderBinding thinkTopLayout;

  public ChatItemAnswerThinkBinding(@NonNull LinearLayout rootView,
      @NonNull ChatAnswerCapabilityCommonTextBinding thinkContentLayout,
      @NonNull ChatAnswerCapabilityHeaderBinding thinkTopLayout) {
    this.rootView = rootView;
    this.thinkContentLayout = thinkContentLayout;
    this.thinkTopLayout = thinkTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerThinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerThinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; the addView path below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.chat_item_answer_think, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAnswerThinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thinkContentLayout;
      // The included layout is looked up as a plain View and only wrapped after the null check.
      View thinkContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (thinkContentLayout == null) {
        break missingId;
      }
      // The nested bind may itself throw if the included layout lacks its required children.
      ChatAnswerCapabilityCommonTextBinding binding_thinkContentLayout = ChatAnswerCapabilityCommonTextBinding.bind(thinkContentLayout);

      id = R.id.thinkTopLayout;
      View thinkTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (thinkTopLayout == null) {
        break missingId;
      }
      ChatAnswerCapabilityHeaderBinding binding_thinkTopLayout = ChatAnswerCapabilityHeaderBinding.bind(thinkTopLayout);

      // The cast expects the top view to be a LinearLayout.
      return new ChatItemAnswerThinkBinding((LinearLayout) rootView, binding_thinkContentLayout,
          binding_thinkTopLayout);
    }
    // Example: if thinkTopLayout is missing, thinkContentLayout has already been bound, but the
    // break leaves id at R.id.thinkTopLayout and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
