/*
 * Inflates or wraps a ConstraintLayout-rooted layout and exposes its required views, including
 * three included sub-layouts, as final fields. Either inflate path builds the tree and hands its
 * root to bind. bind looks up each child id in a fixed order and binds the included layouts
 * through their own binding classes. It stops at the first view not found and throws with that
 * view's resource name, so a returned binding never holds a null view.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvatia.chat.R;
import com.ixvatia.chat.ui.chat.rv.ChatRecyclerView;
import com.ixvatia.common.view.ChatHistoryEndView;
import com.ixvatia.share.databinding.ShareLayoutBottomPopBinding;

public final class FragmentChatV2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatHistoryEndView btnHistoryEnd;

  @NonNull
  public final ChatRecyclerView chatRv;

  @NonNull
  public final FragmentChatV2InputBinding layoutInput;

  @NonNull
  public final ShareLayoutBottomPopBinding layoutShareChat;

  @NonNull
  public final RView layoutSpeechBg;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FragmentChatV2TitleBinding titleBar;

  @NonNull
  public final TextView tvTips;

  public FragmentChatV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ChatHistoryEndView btnHistoryEnd, @NonNull ChatRecyclerView chatRv,
      @NonNull FragmentChatV2InputBinding layoutInput,
      @NonNull ShareLayoutBottomPopBinding layoutShareChat, @NonNull RView layoutSpeechBg,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FragmentChatV2TitleBinding titleBar,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnHistoryEnd = btnHistoryEnd;
    this.chatRv = chatRv;
    this.layoutInput = layoutInput;
    this.layoutShareChat = layoutShareChat;
    this.layoutSpeechBg = layoutSpeechBg;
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
  public static FragmentChatV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until it is
    // added to a container with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because LayoutInflater returns the parent instead of
    // the inflated view when asked to attach; the parent only supplies layout params here, and
    // addView below does the attaching so that bind receives this layout's own root.
    View root = inflater.inflate(R.layout.fragment_chat_v2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws before any
      // binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break out of this block leaves id naming the
    // first view that was not found, in the order listed here.
    missingId: {
      id = R.id.btnHistoryEnd;
      ChatHistoryEndView btnHistoryEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryEnd == null) {
        break missingId;
      }

      id = R.id.chatRv;
      ChatRecyclerView chatRv = ViewBindings.findChildViewById(rootView, id);
      if (chatRv == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      View layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }
      // Included layouts are bound right away, and their own bind throws for a missing inner view,
      // naming that inner id rather than one from this layout.
      FragmentChatV2InputBinding binding_layoutInput = FragmentChatV2InputBinding.bind(layoutInput);

      id = R.id.layout_share_chat;
      View layoutShareChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareChat == null) {
        break missingId;
      }
      ShareLayoutBottomPopBinding binding_layoutShareChat = ShareLayoutBottomPopBinding.bind(layoutShareChat);

      id = R.id.layoutSpeechBg;
      RView layoutSpeechBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeechBg == null) {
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
      FragmentChatV2TitleBinding binding_titleBar = FragmentChatV2TitleBinding.bind(titleBar);

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentChatV2Binding((ConstraintLayout) rootView, btnHistoryEnd, chatRv,
          binding_layoutInput, binding_layoutShareChat, layoutSpeechBg, refreshLayout,
          binding_titleBar, tvTips);
    }
    // getResourceName gives the full package:type/entry name; for example, a missing chatRv yields
    // a message ending in id/chatRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
