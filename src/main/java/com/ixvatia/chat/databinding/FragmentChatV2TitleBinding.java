/*
 * Gives typed access to the chat title bar: back, more, new-chat and text-to-speech images, an add
 * button, an avatar image and a frame, the title text, a capability label with an unread dot, and
 * two linear containers. Callers inflate the layout, or call bind on an existing root, and then
 * read the final fields; nothing here changes the views. bind checks twelve views in a fixed
 * order, and the first missing one aborts binding with an exception naming its id. A layout edit
 * that drops or renames any of them therefore fails at bind time for every caller.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;

public final class FragmentChatV2TitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RTextView btnAddBot;

  /**
   * Found on its own, like layoutAvatar; bind checks only that each id exists under the root, not
   * how the views nest.
   */
  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivTextNewChat;

  @NonNull
  public final AppCompatImageView ivTextToSpeech;

  @NonNull
  public final FrameLayout layoutAvatar;

  /**
   * Typed as TextView even though its id says layout; a view of another class under this id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final TextView layoutTitleCapability;

  @NonNull
  public final LinearLayout layoutTitleName;

  @NonNull
  public final LinearLayout layoutTitleRight;

  @NonNull
  public final RView titleCapabilityUnreadDot;

  @NonNull
  public final AppCompatTextView tvTitle;

  public FragmentChatV2TitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RTextView btnAddBot, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivTextNewChat, @NonNull AppCompatImageView ivTextToSpeech,
      @NonNull FrameLayout layoutAvatar, @NonNull TextView layoutTitleCapability,
      @NonNull LinearLayout layoutTitleName, @NonNull LinearLayout layoutTitleRight,
      @NonNull RView titleCapabilityUnreadDot, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAddBot = btnAddBot;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivTextNewChat = ivTextNewChat;
    this.ivTextToSpeech = ivTextToSpeech;
    this.layoutAvatar = layoutAvatar;
    this.layoutTitleCapability = layoutTitleCapability;
    this.layoutTitleName = layoutTitleName;
    this.layoutTitleRight = layoutTitleRight;
    this.titleCapabilityUnreadDot = titleCapabilityUnreadDot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatV2TitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are ignored, so a caller adding the
    // root later must set them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV2TitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the inflater never attaches, so the returned view
    // is always this layout's root.
    View root = inflater.inflate(R.layout.fragment_chat_v2_title, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV2TitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run from btnAddBot to tvTitle; with ivMore and tvTitle both missing, the exception
      // names ivMore and tvTitle is never searched.
      id = R.id.btnAddBot;
      RTextView btnAddBot = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBot == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivTextNewChat;
      AppCompatImageView ivTextNewChat = ViewBindings.findChildViewById(rootView, id);
      if (ivTextNewChat == null) {
        break missingId;
      }

      id = R.id.ivTextToSpeech;
      AppCompatImageView ivTextToSpeech = ViewBindings.findChildViewById(rootView, id);
      if (ivTextToSpeech == null) {
        break missingId;
      }

      id = R.id.layoutAvatar;
      FrameLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layoutTitleCapability;
      TextView layoutTitleCapability = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleCapability == null) {
        break missingId;
      }

      id = R.id.layoutTitleName;
      LinearLayout layoutTitleName = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleName == null) {
        break missingId;
      }

      id = R.id.layoutTitleRight;
      LinearLayout layoutTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleRight == null) {
        break missingId;
      }

      id = R.id.titleCapabilityUnreadDot;
      RView titleCapabilityUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (titleCapabilityUnreadDot == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException
      // only after all twelve lookups succeed.
      return new FragmentChatV2TitleBinding((ConstraintLayout) rootView, btnAddBot, ivAvatar, ivBack,
          ivMore, ivTextNewChat, ivTextToSpeech, layoutAvatar, layoutTitleCapability,
          layoutTitleName, layoutTitleRight, titleCapabilityUnreadDot, tvTitle);
    }
    // Reached only by break, so id is the failing lookup's id; getResourceName gives a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
