/*
 * Binds the activity_welcome layout: a FrameLayout root holding a RecyclerView with id
 * conversations and a Button with id goto_chat. The inflate methods create the tree and hand its
 * root to bind. bind finds both views in that order and throws a NullPointerException naming the
 * first id missing.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Only the view is bound here. This holder sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView conversations;

  @NonNull
  public final Button gotoChat;

  public ActivityWelcomeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView conversations, @NonNull Button gotoChat) {
    this.rootView = rootView;
    this.conversations = conversations;
    this.gotoChat = gotoChat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. attachToParent true needs a non-null parent for the
    // addView that follows.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.conversations;
      RecyclerView conversations = ViewBindings.findChildViewById(rootView, id);
      if (conversations == null) {
        break missingId;
      }

      // The underscore id maps to the camel-case field gotoChat.
      id = R.id.goto_chat;
      Button gotoChat = ViewBindings.findChildViewById(rootView, id);
      if (gotoChat == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ActivityWelcomeBinding((FrameLayout) rootView, conversations, gotoChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
