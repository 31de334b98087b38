/*
 * Binds a ConstraintLayout-rooted input layout, exposing its text field, send button, three
 * RecyclerViews, frame containers, placeholder and tip text as final fields of one object. inflate
 * builds the tree from the layout resource and passes its root to bind, which resolves each child
 * id in turn and throws on the first one absent. FragmentChatV2Binding.bind also calls this bind
 * on its included layoutInput view, so that caller fails too if any id listed here is missing.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ixvatia.chat.R;
import com.ixvatia.wanyu.speech.view.SpeechDelayButton;

public final class FragmentChatV2InputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView capabilitiesMenuRV;

  @NonNull
  public final EditText chatInput;

  @NonNull
  public final SpeechDelayButton chatSend;

  @NonNull
  public final RecyclerView layoutCapabilities;

  @NonNull
  public final View layoutEndPlaceholder;

  @NonNull
  public final FrameLayout layoutFileUploadContainer;

  @NonNull
  public final RConstraintLayout layoutInput;

  /**
   * Not a child lookup: it holds the same object as rootView, cast in bind, so both fields refer
   * to the layout root.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final FrameLayout layoutTopContainer;

  @NonNull
  public final ImageView openCapabilitiesBtn;

  @NonNull
  public final RecyclerView topLayoutCapabilities;

  @NonNull
  public final AppCompatTextView tvChatCoinTip;

  public FragmentChatV2InputBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView capabilitiesMenuRV, @NonNull EditText chatInput,
      @NonNull SpeechDelayButton chatSend, @NonNull RecyclerView layoutCapabilities,
      @NonNull View layoutEndPlaceholder, @NonNull FrameLayout layoutFileUploadContainer,
      @NonNull RConstraintLayout layoutInput, @NonNull ConstraintLayout layoutRoot,
      @NonNull FrameLayout layoutTopContainer, @NonNull ImageView openCapabilitiesBtn,
      @NonNull RecyclerView topLayoutCapabilities, @NonNull AppCompatTextView tvChatCoinTip) {
    this.rootView = rootView;
    this.capabilitiesMenuRV = capabilitiesMenuRV;
    this.chatInput = chatInput;
    this.chatSend = chatSend;
    this.layoutCapabilities = layoutCapabilities;
    this.layoutEndPlaceholder = layoutEndPlaceholder;
    this.layoutFileUploadContainer = layoutFileUploadContainer;
    this.layoutInput = layoutInput;
    this.layoutRoot = layoutRoot;
    this.layoutTopContainer = layoutTopContainer;
    this.openCapabilitiesBtn = openCapabilitiesBtn;
    this.topLayoutCapabilities = topLayoutCapabilities;
    this.tvChatCoinTip = tvChatCoinTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatV2InputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_ attributes on the root are not applied until it is
    // added to a container with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV2InputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root rather than the
    // parent; the parent, if given, only supplies layout params, and addView below performs the
    // attach.
    View root = inflater.inflate(R.layout.fragment_chat_v2_input, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV2InputBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, the break skips construction, and id still holds the failing id
    // because it is assigned before every lookup.
    missingId: {
      id = R.id.capabilitiesMenuRV;
      RecyclerView capabilitiesMenuRV = ViewBindings.findChildViewById(rootView, id);
      if (capabilitiesMenuRV == null) {
        break missingId;
      }

      id = R.id.chatInput;
      EditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chatSend;
      SpeechDelayButton chatSend = ViewBindings.findChildViewById(rootView, id);
      if (chatSend == null) {
        break missingId;
      }

      id = R.id.layoutCapabilities;
      RecyclerView layoutCapabilities = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapabilities == null) {
        break missingId;
      }

      id = R.id.layoutEndPlaceholder;
      // Typed as plain View, so any widget carrying this id passes the lookup.
      View layoutEndPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutEndPlaceholder == null) {
        break missingId;
      }

      id = R.id.layoutFileUploadContainer;
      FrameLayout layoutFileUploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFileUploadContainer == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      // The lookup searches descendants only, so this is a view inside the layout, not the root
      // that FragmentChatV2Binding reaches under the same id.
      RConstraintLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      // This field is assigned without a lookup, so it can never take the missing-view path; the
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.layoutTopContainer;
      FrameLayout layoutTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopContainer == null) {
        break missingId;
      }

      id = R.id.openCapabilitiesBtn;
      ImageView openCapabilitiesBtn = ViewBindings.findChildViewById(rootView, id);
      if (openCapabilitiesBtn == null) {
        break missingId;
      }

      id = R.id.topLayoutCapabilities;
      RecyclerView topLayoutCapabilities = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutCapabilities == null) {
        break missingId;
      }

      id = R.id.tvChatCoinTip;
      AppCompatTextView tvChatCoinTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChatCoinTip == null) {
        break missingId;
      }

      return new FragmentChatV2InputBinding((ConstraintLayout) rootView, capabilitiesMenuRV,
          chatInput, chatSend, layoutCapabilities, layoutEndPlaceholder,
          layoutFileUploadContainer, layoutInput, layoutRoot, layoutTopContainer, openCapabilitiesBtn,
          topLayoutCapabilities, tvChatCoinTip);
    }
    // The message carries the full package:id/entry name of the first view not found; for example,
    // it ends in id/chatSend when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
