/*
 * Binding for the chat screen layout. It holds typed references to the chat list, the history-end
 * view, the speech layout, the refresh container and a tips label, plus nested bindings for three
 * included sections: input, share card and title bar. inflate builds the tree from
 * R.layout.fragment_chat and passes it to bind. bind looks up eight children in order and binds
 * each included section through its own class. The first missing id stops it with an exception
 * naming that id.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvatia.common.view.ChatHistoryEndView;
import com.ixvatia.wanyu.R;
import com.ixvatia.wanyu.speech.view.SpeechLayout;
import com.ixvatia.wanyu.ui.chat.rv.ChatRV;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatRV botChatRv;

  @NonNull
  public final ChatHistoryEndView btnHistoryEnd;

  /**
   * A nested binding rather than a view; its children come from FragmentChatInputBinding.bind.
   */
  @NonNull
  public final FragmentChatInputBinding layoutInput;

  /**
   * Bound from the child whose id is layout_share_chat, so a missing share section is reported
   * under that name, not under layoutShareChat.
   */
  @NonNull
  public final ActivityCardShareBinding layoutShareChat;

  @NonNull
  public final SpeechLayout layoutSpeech;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Another nested binding, resolved through LayoutChatTitleBinding.bind.
   */
  @NonNull
  public final LayoutChatTitleBinding titleBar;

  @NonNull
  public final TextView tvTips;

  public FragmentChatBinding(@NonNull ConstraintLayout rootView, @NonNull ChatRV botChatRv,
      @NonNull ChatHistoryEndView btnHistoryEnd, @NonNull FragmentChatInputBinding layoutInput,
      @NonNull ActivityCardShareBinding layoutShareChat, @NonNull SpeechLayout layoutSpeech,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LayoutChatTitleBinding titleBar,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.botChatRv = botChatRv;
    this.btnHistoryEnd = btnHistoryEnd;
    this.layoutInput = layoutInput;
    this.layoutShareChat = layoutShareChat;
    this.layoutSpeech = layoutSpeech;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false leaves attachment to addView below, and a true attachToParent with a
    // null parent makes that call throw.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // The order is botChatRv, btnHistoryEnd, layoutInput, layout_share_chat, layoutSpeech,
    // refreshLayout, titleBar, tvTips, and only the first missing view in that order is reported.
    missingId: {
      id = R.id.botChatRv;
      ChatRV botChatRv = ViewBindings.findChildViewById(rootView, id);
      if (botChatRv == null) {
        break missingId;
      }

      id = R.id.btnHistoryEnd;
      ChatHistoryEndView btnHistoryEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryEnd == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      View layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }
      // An included input layout that lacks its own required children throws from inside this
      // nested bind, before the share, speech, refresh, title and tips lookups.
      FragmentChatInputBinding binding_layoutInput = FragmentChatInputBinding.bind(layoutInput);

      id = R.id.layout_share_chat;
      View layoutShareChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareChat == null) {
        break missingId;
      }
      // A failure inside the nested share binding surfaces here with that class's message, not
      // this one's.
      ActivityCardShareBinding binding_layoutShareChat =
          ActivityCardShareBinding.bind(layoutShareChat);

      id = R.id.layoutSpeech;
      SpeechLayout layoutSpeech = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeech == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is bound before tvTips is looked up, so a broken title layout hides a
      // missing tvTips.
      LayoutChatTitleBinding binding_titleBar = LayoutChatTitleBinding.bind(titleBar);

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException only when every child was found.
      return new FragmentChatBinding((ConstraintLayout) rootView, botChatRv, btnHistoryEnd,
          binding_layoutInput, binding_layoutShareChat, layoutSpeech, refreshLayout,
          binding_titleBar, tvTips);
    }
    // For example, if layoutSpeech is missing, id still holds R.id.layoutSpeech and the message
    // ends in a name of the form package:id/layoutSpeech.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
