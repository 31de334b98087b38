/*
 * Binds the web panel layout, a ConstraintLayout root holding the close ImageView, into typed
 * fields. inflate inflates without attaching, adds the root to the parent only when asked, and
 * hands it to bind. bind looks up the close button by id under the root, then either builds the
 * binding or throws an exception that names the missing id.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

/**
 * Binding for fragment_chat_v2_input_capability_web: the "live web page" panel above the chat input and its close button.
 */
public final class FragmentChatV2InputCapabilityWebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCapabilityWebClose;

  private FragmentChatV2InputCapabilityWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCapabilityWebClose) {
    this.rootView = rootView;
    this.ivCapabilityWebClose = ivCapabilityWebClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatV2InputCapabilityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV2InputCapabilityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_v2_input_capability_web, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then the parent must be non-null or this
      // call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV2InputCapabilityWebBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the shared error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.ivCapabilityWebClose;
      ImageView ivCapabilityWebClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCapabilityWebClose == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FragmentChatV2InputCapabilityWebBinding((ConstraintLayout) rootView, ivCapabilityWebClose);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
