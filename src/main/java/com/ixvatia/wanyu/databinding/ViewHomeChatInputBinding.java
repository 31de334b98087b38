/*
 * Holds typed references to the chat input layout's RConstraintLayout root and the five child
 * views found in it, including the text field, a SpeechDelayButton and a ShimmerFrameLayout.
 * inflate builds the view tree from view_home_chat_input and passes it to bind. bind checks every
 * child by ID, then returns the holder or throws, naming the first missing one. root and rootView
 * are the same object.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ruffian.library.widget.RConstraintLayout;
import com.ixvatia.wanyu.R;
import com.ixvatia.wanyu.speech.view.SpeechDelayButton;

public final class ViewHomeChatInputBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final EditText chatInput;

  @NonNull
  public final SpeechDelayButton chatSend;

  @NonNull
  public final AppCompatImageView ivPlaceholder;

  @NonNull
  public final RConstraintLayout layoutInput;

  /**
   * ShimmerFrameLayout comes from the Facebook shimmer library; it can animate a shimmer over its
   * children once started.
   */
  @NonNull
  public final ShimmerFrameLayout layoutInputOutLayer;

  @NonNull
  public final RConstraintLayout root;

  /**
   * Assigns the views as given with no checks, so a direct caller must guarantee each one is
   * non-null itself.
   */
  public ViewHomeChatInputBinding(@NonNull RConstraintLayout rootView,
      @NonNull EditText chatInput, @NonNull SpeechDelayButton chatSend,
      @NonNull AppCompatImageView ivPlaceholder, @NonNull RConstraintLayout layoutInput,
      @NonNull ShimmerFrameLayout layoutInputOutLayer, @NonNull RConstraintLayout root) {
    this.rootView = rootView;
    this.chatInput = chatInput;
    this.chatSend = chatSend;
    this.ivPlaceholder = ivPlaceholder;
    this.layoutInput = layoutInput;
    this.layoutInputOutLayer = layoutInputOutLayer;
    this.root = root;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root with layout params for
    // parent; a true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.view_home_chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeChatInputBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, chatInput first and layoutInputOutLayer last; if both chatSend
    // and layoutInput are absent, the break after chatSend fires first and only chatSend is
    // reported.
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

      id = R.id.ivPlaceholder;
      AppCompatImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      RConstraintLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layoutInputOutLayer;
      ShimmerFrameLayout layoutInputOutLayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputOutLayer == null) {
        break missingId;
      }

      // Cast only after all five children were found, so missing views are reported by name before
      // a wrong root type could raise ClassCastException.
      RConstraintLayout root = (RConstraintLayout) rootView;

      return new ViewHomeChatInputBinding((RConstraintLayout) rootView, chatInput, chatSend,
          ivPlaceholder, layoutInput, layoutInputOutLayer, root);
    }
    // id still holds the failing lookup's ID here; getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
