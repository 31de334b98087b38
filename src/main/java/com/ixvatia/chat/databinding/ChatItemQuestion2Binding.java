/*
 * Binds a question row layout with a RelativeLayout root. It requires eight child views: an
 * avatar, a creator label, a selection icon, error and loading indicators, an inner question
 * container, the content text and a selectable area. inflate always routes through bind. bind
 * checks each id in order and throws a NullPointerException naming the first one absent, so every
 * public field of a returned binding is non-null.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class ChatItemQuestion2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView createUser;

  @NonNull
  public final ImageView ivQuestionSelect;

  @NonNull
  public final ImageView questionErr;

  @NonNull
  public final ProgressBar questionLoading;

  /**
   * rlQuestionRoot is found beneath the root by its own id, so it is a separate RelativeLayout
   * nested inside rootView, not the root itself.
   */
  @NonNull
  public final RelativeLayout rlQuestionRoot;

  @NonNull
  public final TextView tvQuestionContent;

  /**
   * Declared as a plain View, so the lookup accepts whatever view type the layout uses for this
   * id.
   */
  @NonNull
  public final View viewSelectArea;

  public ChatItemQuestion2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView createUser, @NonNull ImageView ivQuestionSelect,
      @NonNull ImageView questionErr, @NonNull ProgressBar questionLoading,
      @NonNull RelativeLayout rlQuestionRoot, @NonNull TextView tvQuestionContent,
      @NonNull View viewSelectArea) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.createUser = createUser;
    this.ivQuestionSelect = ivQuestionSelect;
    this.questionErr = questionErr;
    this.questionLoading = questionLoading;
    this.rlQuestionRoot = rlQuestionRoot;
    this.tvQuestionContent = tvQuestionContent;
    this.viewSelectArea = viewSelectArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemQuestion2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemQuestion2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent supplies layout parameters, then attaches by hand.
    // attachToParent set to true with a null parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.chat_item_question2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemQuestion2Binding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup. A null result breaks to the shared error path, and
    // that path reports that id.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Resource names here mix styles: create_user becomes the field createUser, and
      // tv_question_content and view_select_area are mapped the same way. Search the layout for
      // the underscore form when renaming.
      id = R.id.create_user;
      TextView createUser = ViewBindings.findChildViewById(rootView, id);
      if (createUser == null) {
        break missingId;
      }

      id = R.id.ivQuestionSelect;
      ImageView ivQuestionSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionSelect == null) {
        break missingId;
      }

      id = R.id.questionErr;
      ImageView questionErr = ViewBindings.findChildViewById(rootView, id);
      if (questionErr == null) {
        break missingId;
      }

      id = R.id.questionLoading;
      ProgressBar questionLoading = ViewBindings.findChildViewById(rootView, id);
      if (questionLoading == null) {
        break missingId;
      }

      id = R.id.rlQuestionRoot;
      RelativeLayout rlQuestionRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestionRoot == null) {
        break missingId;
      }

      id = R.id.tv_question_content;
      TextView tvQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionContent == null) {
        break missingId;
      }

      id = R.id.view_select_area;
      View viewSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectArea == null) {
        break missingId;
      }

      return new ChatItemQuestion2Binding((RelativeLayout) rootView, avatar, createUser,
          ivQuestionSelect, questionErr, questionLoading, rlQuestionRoot, tvQuestionContent,
          viewSelectArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
