/*
 * Binds the main chat screen layout, exposing its message list, input and speech areas, refresh
 * layout, crop and share panels, title bar, login prompt, tips text, overlay, player view and a
 * stub for the opening remark. inflate creates the layout and passes its root to bind, which looks
 * up each child by ID in a fixed order. Three children are included layouts that bind wraps in
 * their own bindings, so their inner views are reached through nested objects. The first missing
 * ID, at either level, stops binding with a NullPointerException.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvatia.chat.R;
import com.ixvatia.chat.ui.chat.v1.rv.ChatRV;
import com.ixvatia.chat.widget.ChatInputLayout;
import com.ixvatia.chat.widget.ChatLoginPromptView;
import com.ixvatia.chat.widget.ExoPlayerView;
import com.ixvatia.common.view.ChatHistoryEndView;
import com.ixvatia.share.databinding.ShareLayoutBottomPopBinding;
import com.ixvatia.wanyu.speech.view.SpeechLayout;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final ChatRV chatRecyclerView;

  @NonNull
  public final ChatHistoryEndView historyEndView;

  /**
   * Nested binding for the included crop layout; its inner views are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final FragmentChatCropBinding cropBinding;

  @NonNull
  public final ChatInputLayout inputLayout;

  @NonNull
  public final ChatLoginPromptView loginPrompt;

  /**
   * A ViewStub stays a placeholder until it is inflated, and inflating replaces it in the
   * hierarchy. Binding this root again after that would therefore not find the
   * layoutChatOpenRemark ID.
   */
  @NonNull
  public final ViewStub openRemarkStub;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ShareLayoutBottomPopBinding sharePopBinding;

  @NonNull
  public final RView shadowView;

  @NonNull
  public final RTextView skipThinkButton;

  @NonNull
  public final SpeechLayout speechLayout;

  @NonNull
  public final FragmentChatV2TitleBinding titleBinding;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final View chatOverlay;

  @NonNull
  public final ExoPlayerView playerView;

  /**
   * Argument order differs from the field declaration order, so callers must follow this parameter
   * list, not the field list.
   */
  public FragmentChatBinding(@NonNull RConstraintLayout rootView,
      @NonNull ChatRV chatRecyclerView, @NonNull ChatHistoryEndView historyEndView,
      @NonNull RTextView skipThinkButton, @NonNull ViewStub openRemarkStub,
      @NonNull FragmentChatCropBinding cropBinding, @NonNull ChatInputLayout inputLayout,
      @NonNull RView shadowView, @NonNull ShareLayoutBottomPopBinding sharePopBinding,
      @NonNull SpeechLayout speechLayout, @NonNull ChatLoginPromptView loginPrompt,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FragmentChatV2TitleBinding titleBinding,
      @NonNull TextView tipsText, @NonNull View chatOverlay, @NonNull ExoPlayerView playerView) {
    this.rootView = rootView;
    this.chatRecyclerView = chatRecyclerView;
    this.historyEndView = historyEndView;
    this.skipThinkButton = skipThinkButton;
    this.openRemarkStub = openRemarkStub;
    this.cropBinding = cropBinding;
    this.inputLayout = inputLayout;
    this.shadowView = shadowView;
    this.sharePopBinding = sharePopBinding;
    this.speechLayout = speechLayout;
    this.loginPrompt = loginPrompt;
    this.refreshLayout = refreshLayout;
    this.titleBinding = titleBinding;
    this.tipsText = tipsText;
    this.chatOverlay = chatOverlay;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Field names do not follow the IDs here, for example botChatRv becomes chatRecyclerView and
      // btnHistoryEnd becomes historyEndView, so search the layout by ID rather than by field
      // name.
      id = R.id.botChatRv;
      ChatRV chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.btnHistoryEnd;
      ChatHistoryEndView historyEndView = ViewBindings.findChildViewById(rootView, id);
      if (historyEndView == null) {
        break missingId;
      }

      id = R.id.btnSkipThink;
      RTextView skipThinkButton = ViewBindings.findChildViewById(rootView, id);
      if (skipThinkButton == null) {
        break missingId;
      }

      id = R.id.layoutChatOpenRemark;
      ViewStub openRemarkStub = ViewBindings.findChildViewById(rootView, id);
      if (openRemarkStub == null) {
        break missingId;
      }

      id = R.id.layoutCrop;
      View layoutCrop = ViewBindings.findChildViewById(rootView, id);
      if (layoutCrop == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found. If a view inside the crop layout is
      // missing, that bind's own exception names the inner ID, and the lookups below never run.
      FragmentChatCropBinding cropBinding = FragmentChatCropBinding.bind(layoutCrop);

      id = R.id.layoutInput;
      ChatInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.layoutShadow2;
      RView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.layout_share_chat;
      View sharePop = ViewBindings.findChildViewById(rootView, id);
      if (sharePop == null) {
        break missingId;
      }
      // Same pattern as the crop include, but the share pop layout is bound by a binding class
      // from the share package.
      ShareLayoutBottomPopBinding sharePopBinding = ShareLayoutBottomPopBinding.bind(sharePop);

      id = R.id.layoutSpeech;
      SpeechLayout speechLayout = ViewBindings.findChildViewById(rootView, id);
      if (speechLayout == null) {
        break missingId;
      }

      id = R.id.loginPromptView;
      ChatLoginPromptView loginPrompt = ViewBindings.findChildViewById(rootView, id);
      if (loginPrompt == null) {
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
      // Bound before tvTips is looked up, so a missing view inside the title bar is reported ahead
      // of a missing tips text.
      FragmentChatV2TitleBinding titleBinding = FragmentChatV2TitleBinding.bind(titleBar);

      id = R.id.tvTips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.chatOverlay;
      // Typed as plain View, so whatever kind of view carries the chatOverlay ID is accepted
      // without a cast.
      View chatOverlay = ViewBindings.findChildViewById(rootView, id);
      if (chatOverlay == null) {
        break missingId;
      }

      id = R.id.playerView;
      ExoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Casting here means a root that is not an RConstraintLayout fails with ClassCastException
      // only after all lookups and nested binds succeed.
      return new FragmentChatBinding((RConstraintLayout) rootView, chatRecyclerView, historyEndView,
          skipThinkButton, openRemarkStub, cropBinding, inputLayout, shadowView, sharePopBinding,
          speechLayout, loginPrompt, refreshLayout, titleBinding, tipsText, chatOverlay, playerView);
    }
    // The resource name of the last attempted top-level ID forms the message; failures inside the
    // three includes throw from their own bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
