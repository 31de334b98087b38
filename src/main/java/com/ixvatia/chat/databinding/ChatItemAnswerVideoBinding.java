/*
 * Holds typed references to the play button, cover image and loading view of an answer's video
 * card. inflate creates the layout and calls bind, which checks the three children in that order
 * and throws on the first one missing, naming its id.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;
import com.ixvatia.chat.ui.chat.view.OrbitLoadingView;

/**
 * Binding for chat_item_answer_video, an answer's video card: the cover, its play button and the
 * loading view shown until the video is ready.
 */
public final class ChatItemAnswerVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final OrbitLoadingView loadingView;

  /**
   * Because the constructor is public, views can be wrapped directly, skipping the checks that
   * bind makes.
   */
  public ChatItemAnswerVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPlayBtn,
      @NonNull ImageView ivVideoCover, @NonNull OrbitLoadingView loadingView) {
    this.rootView = rootView;
    this.ivPlayBtn = ivPlayBtn;
    this.ivVideoCover = ivVideoCover;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_answer_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAnswerVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id. For
    // example, with ivPlayBtn present and ivVideoCover absent, the message names ivVideoCover and
    // loadingView is never searched.
    missingId: {
      id = R.id.ivPlayBtn;
      ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.ivVideoCover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.loadingView;
      OrbitLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root itself must be a FrameLayout, or
      // the cast throws.
      return new ChatItemAnswerVideoBinding((FrameLayout) rootView, ivPlayBtn, ivVideoCover, loadingView);
    }
    // getResourceName gives the id's package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
