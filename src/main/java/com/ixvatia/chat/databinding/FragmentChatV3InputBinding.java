/*
 * Holds a typed reference to each view of one input layout, among them two Barriers, an EditText,
 * two RecyclerViews, two SpeechDelayButtons and two FrameLayout containers. inflate creates the
 * layout and passes its root to bind, or bind runs directly on an already inflated view. bind
 * resolves each id in a fixed order and throws on the first absent one. The root is cast rather
 * than looked up, and that one object fills both rootView and layoutInputRoot.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;
import com.ixvatia.wanyu.speech.view.SpeechDelayButton;

public final class FragmentChatV3InputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The Barriers are still required by bind, so a layout without either one fails to bind.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final EditText chatInput;

  @NonNull
  public final SpeechDelayButton chatSend;

  @NonNull
  public final ImageView keyboardInput;

  @NonNull
  public final RView keyboardInputBg;

  @NonNull
  public final RecyclerView layoutCapabilities;

  @NonNull
  public final FrameLayout layoutFileUploadContainer;

  @NonNull
  public final RConstraintLayout layoutInput;

  /**
   * The same object as rootView, not a separate child; bind never searches for it.
   */
  @NonNull
  public final ConstraintLayout layoutInputRoot;

  @NonNull
  public final FrameLayout layoutTopContainer;

  @NonNull
  public final ImageView openCapabilitiesBtn;

  @NonNull
  public final RView openCapabilitiesBtnBg;

  @NonNull
  public final RecyclerView topLayoutCapabilities;

  @NonNull
  public final AppCompatTextView tvChatCoinTip;

  @NonNull
  public final SpeechDelayButton voiceInput;

  @NonNull
  public final View voiceInputLine;

  /**
   * Stores the views as given with no checks. Only bind guarantees that all of them are non-null.
   */
  public FragmentChatV3InputBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottom, @NonNull Barrier barrierTop, @NonNull EditText chatInput,
      @NonNull SpeechDelayButton chatSend, @NonNull ImageView keyboardInput,
      @NonNull RView keyboardInputBg, @NonNull RecyclerView layoutCapabilities,
      @NonNull FrameLayout layoutFileUploadContainer, @NonNull RConstraintLayout layoutInput,
      @NonNull ConstraintLayout layoutInputRoot, @NonNull FrameLayout layoutTopContainer,
      @NonNull ImageView openCapabilitiesBtn, @NonNull RView openCapabilitiesBtnBg,
      @NonNull RecyclerView topLayoutCapabilities, @NonNull AppCompatTextView tvChatCoinTip,
      @NonNull SpeechDelayButton voiceInput, @NonNull View voiceInputLine) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierTop = barrierTop;
    this.chatInput = chatInput;
    this.chatSend = chatSend;
    this.keyboardInput = keyboardInput;
    this.keyboardInputBg = keyboardInputBg;
    this.layoutCapabilities = layoutCapabilities;
    this.layoutFileUploadContainer = layoutFileUploadContainer;
    this.layoutInput = layoutInput;
    this.layoutInputRoot = layoutInputRoot;
    this.layoutTopContainer = layoutTopContainer;
    this.openCapabilitiesBtn = openCapabilitiesBtn;
    this.openCapabilitiesBtnBg = openCapabilitiesBtnBg;
    this.topLayoutCapabilities = topLayoutCapabilities;
    this.tvChatCoinTip = tvChatCoinTip;
    this.voiceInput = voiceInput;
    this.voiceInputLine = voiceInputLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatV3InputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no LayoutParams for the root; whichever container later
    // takes the root supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV3InputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below. A true attachToParent with a null parent
    // therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_chat_v3_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV3InputBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id and ends in the exception below.
    int id;
    // Example: if chatSend is absent, barrierBottom, barrierTop and chatInput are found first, id
    // then holds the chatSend id, and the exception names that resource.
    missingId: {
      id = R.id.barrierBottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrierTop;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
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

      id = R.id.keyboardInput;
      ImageView keyboardInput = ViewBindings.findChildViewById(rootView, id);
      if (keyboardInput == null) {
        break missingId;
      }

      id = R.id.keyboardInputBg;
      RView keyboardInputBg = ViewBindings.findChildViewById(rootView, id);
      if (keyboardInputBg == null) {
        break missingId;
      }

      id = R.id.layoutCapabilities;
      RecyclerView layoutCapabilities = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapabilities == null) {
        break missingId;
      }

      id = R.id.layoutFileUploadContainer;
      FrameLayout layoutFileUploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFileUploadContainer == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      RConstraintLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      // Taken by casting instead of a lookup, because findChildViewById only searches below the
      // root and would never find the root's own id. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining lookups.
      ConstraintLayout layoutInputRoot = (ConstraintLayout) rootView;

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

      id = R.id.openCapabilitiesBtnBg;
      RView openCapabilitiesBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (openCapabilitiesBtnBg == null) {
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

      id = R.id.voiceInput;
      SpeechDelayButton voiceInput = ViewBindings.findChildViewById(rootView, id);
      if (voiceInput == null) {
        break missingId;
      }

      id = R.id.voiceInputLine;
      View voiceInputLine = ViewBindings.findChildViewById(rootView, id);
      if (voiceInputLine == null) {
        break missingId;
      }

      // rootView and layoutInputRoot receive the same object. The arguments must keep the
      // constructor's order; the Barriers, RecyclerViews and SpeechDelayButtons come in same-typed
      // pairs, so a swap would still compile.
      return new FragmentChatV3InputBinding((ConstraintLayout) rootView, barrierBottom, barrierTop,
          chatInput, chatSend, keyboardInput, keyboardInputBg, layoutCapabilities,
          layoutFileUploadContainer, layoutInput, layoutInputRoot, layoutTopContainer,
          openCapabilitiesBtn, openCapabilitiesBtnBg, topLayoutCapabilities, tvChatCoinTip,
          voiceInput, voiceInputLine);
    }
    // getResourceName gives the id's package:type/entry name for the message. The local missingId
    // is separate from the label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
