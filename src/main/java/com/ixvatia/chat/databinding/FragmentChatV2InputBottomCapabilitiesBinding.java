/*
 * Holds typed references to the icon and title of one capability cell under a LinearLayout root.
 * inflate creates the layout and hands it to bind, which looks up capabilityMenuIcon and then
 * tvHotTitle. bind either returns the holder or throws, naming the first id not found.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

/**
 * Binding for fragment_chat_v2_input_bottom_capabilities: one capability (icon over title) of the bottom capability grid.
 */
public final class FragmentChatV2InputBottomCapabilitiesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView capabilityMenuIcon;

  @NonNull
  public final TextView tvHotTitle;

  private FragmentChatV2InputBottomCapabilitiesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView capabilityMenuIcon,
      @NonNull TextView tvHotTitle) {
    this.rootView = rootView;
    this.capabilityMenuIcon = capabilityMenuIcon;
    this.tvHotTitle = tvHotTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatV2InputBottomCapabilitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV2InputBottomCapabilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at inflation. The cell is attached to it afterwards only
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_v2_input_bottom_capabilities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV2InputBottomCapabilitiesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call with id still set to
    // the missing view's id.
    missingId: {
      id = R.id.capabilityMenuIcon;
      ImageView capabilityMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (capabilityMenuIcon == null) {
        break missingId;
      }

      id = R.id.tvHotTitle;
      TextView tvHotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTitle == null) {
        break missingId;
      }

      return new FragmentChatV2InputBottomCapabilitiesBinding((LinearLayout) rootView, capabilityMenuIcon, tvHotTitle);
    }
    // Builds the error text from the resource name of that id. For example, a missing tvHotTitle
    // gives a message ending in its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
