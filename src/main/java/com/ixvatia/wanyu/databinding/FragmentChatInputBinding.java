/*
 * Holds typed references to the views of the chat input layout: a text field, two speech buttons,
 * a rounded input row, a new-conversation image and the ConstraintLayout root. Callers either
 * inflate the layout through one of the two inflate overloads, which both end in bind, or pass an
 * already inflated view straight to bind. bind looks up each required child in a fixed order and
 * throws a NullPointerException naming the first id it cannot find, so bind never returns a partly
 * filled binding.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ixvatia.wanyu.R;
import com.ixvatia.wanyu.speech.view.SpeechButton;
import com.ixvatia.wanyu.speech.view.SpeechDelayButton;

public final class FragmentChatInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText chatInput;

  @NonNull
  public final SpeechDelayButton chatSend;

  @NonNull
  public final RLinearLayout layoutInput;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView newConversation;

  @NonNull
  public final SpeechButton tvSpeechBtn;

  /**
   * Stores the views exactly as given with no checks; going through bind is what guarantees every
   * view was found.
   */
  public FragmentChatInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText chatInput,
      @NonNull SpeechDelayButton chatSend, @NonNull RLinearLayout layoutInput,
      @NonNull ConstraintLayout container, @NonNull ImageView newConversation,
      @NonNull SpeechButton tvSpeechBtn) {
    this.rootView = rootView;
    this.chatInput = chatInput;
    this.chatSend = chatSend;
    this.layoutInput = layoutInput;
    this.container = container;
    this.newConversation = newConversation;
    this.tvSpeechBtn = tvSpeechBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, so parent only supplies
   * layout params; the view is then added by hand, and attachToParent true with a null parent
   * fails at addView.
   */
  @NonNull
  public static FragmentChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatInputBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the code after the labelled block can name the
    // missing view; e.g. if chatSend is absent, id still equals R.id.chatSend when the block is
    // left.
    int id;
    missingId: {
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

      id = R.id.layoutInput;
      RLinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      // No lookup here, so id keeps R.id.layoutInput; a root that is not a ConstraintLayout raises
      // ClassCastException rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.newConversation;
      ImageView newConversation = ViewBindings.findChildViewById(rootView, id);
      if (newConversation == null) {
        break missingId;
      }

      id = R.id.tvSpeechBtn;
      SpeechButton tvSpeechBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeechBtn == null) {
        break missingId;
      }

      return new FragmentChatInputBinding((ConstraintLayout) rootView, chatInput, chatSend,
          layoutInput, container, newConversation, tvSpeechBtn);
    }
    // Reached only by a break out of the block; turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
