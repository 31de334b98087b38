/*
 * Binds the chat_item_question layout, rooted at a RelativeLayout, to eight typed child views,
 * among them an avatar ImageView, a content TextView and a ProgressBar. inflate creates the root
 * detached, attaches it if asked, and passes it to bind. bind checks the children one by one in a
 * fixed order and constructs the binding only when all eight are present, so every field of an
 * instance is non-null.
 */
package com.ixvatia.wanyu.databinding;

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

import com.ixvatia.wanyu.R;

public final class ChatItemQuestionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView createUser;

  @NonNull
  public final ImageView questionSelectIcon;

  @NonNull
  public final ImageView questionErrorIcon;

  @NonNull
  public final ProgressBar questionLoading;

  @NonNull
  public final RelativeLayout questionRootLayout;

  @NonNull
  public final TextView questionContent;

  /**
   * Typed only as View, so any view class under view_select_area satisfies bind.
   */
  @NonNull
  public final View selectArea;

  /**
   * bind passes its locals in this parameter order; avatar, questionSelectIcon and
   * questionErrorIcon share the ImageView type, so swapping two of them here would compile and
   * bind the wrong views.
   */
  public ChatItemQuestionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView createUser, @NonNull ImageView questionSelectIcon,
      @NonNull ImageView questionErrorIcon, @NonNull ProgressBar questionLoading,
      @NonNull RelativeLayout questionRootLayout, @NonNull TextView questionContent,
      @NonNull View selectArea) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.createUser = createUser;
    this.questionSelectIcon = questionSelectIcon;
    this.questionErrorIcon = questionErrorIcon;
    this.questionLoading = questionLoading;
    this.questionRootLayout = questionRootLayout;
    this.questionContent = questionContent;
    this.selectArea = selectArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item root; a given parent only provides layout
    // params until addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemQuestionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order written, so when several ids are absent the message names the
    // earliest; a layout missing both questionErr and rlQuestionRoot reports questionErr.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.create_user;
      TextView createUser = ViewBindings.findChildViewById(rootView, id);
      if (createUser == null) {
        break missingId;
      }

      id = R.id.ivQuestionSelect;
      ImageView questionSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (questionSelectIcon == null) {
        break missingId;
      }

      id = R.id.questionErr;
      ImageView questionErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (questionErrorIcon == null) {
        break missingId;
      }

      id = R.id.questionLoading;
      // questionLoading must be a ProgressBar; a view of another class under this id passes the
      // null check's scope and instead fails the generic cast with ClassCastException.
      ProgressBar questionLoading = ViewBindings.findChildViewById(rootView, id);
      if (questionLoading == null) {
        break missingId;
      }

      id = R.id.rlQuestionRoot;
      RelativeLayout questionRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionRootLayout == null) {
        break missingId;
      }

      id = R.id.tv_question_content;
      TextView questionContent = ViewBindings.findChildViewById(rootView, id);
      if (questionContent == null) {
        break missingId;
      }

      id = R.id.view_select_area;
      View selectArea = ViewBindings.findChildViewById(rootView, id);
      if (selectArea == null) {
        break missingId;
      }

      return new ChatItemQuestionBinding((RelativeLayout) rootView, avatar, createUser,
          questionSelectIcon, questionErrorIcon, questionLoading, questionRootLayout,
          questionContent, selectArea);
    }
    // Only reached through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
