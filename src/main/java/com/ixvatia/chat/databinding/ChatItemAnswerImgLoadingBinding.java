/*
 * Wraps the chat_item_answer_img_loading layout, whose ConstraintLayout root must contain a single
 * required OrbitLoadingView. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up loadingView by id, returns the binding if it is found, and otherwise throws an
 * exception naming the missing id.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;
import com.ixvatia.chat.ui.chat.view.OrbitLoadingView;

public final class ChatItemAnswerImgLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final OrbitLoadingView loadingView;

  public ChatItemAnswerImgLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrbitLoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerImgLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerImgLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root; attaching is done below only when asked
    // for, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_item_answer_img_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAnswerImgLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the search so the error path can name it.
      id = R.id.loadingView;
      OrbitLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new ChatItemAnswerImgLoadingBinding((ConstraintLayout) rootView, loadingView);
    }
    // Only reached when loadingView was not found; id then still equals R.id.loadingView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
