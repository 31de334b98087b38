/*
 * Binds the popup_choose_capability_attach_guide layout, a ConstraintLayout root holding a bubble
 * container, a capability list and a guide text. inflate creates the tree unattached, optionally
 * adds it to a parent, and then calls bind. bind resolves the three children by ID in a fixed
 * order and stops with a NullPointerException that names the first missing one. Only when all
 * three are found does it build the binding with the root cast to ConstraintLayout.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lxj.xpopup.widget.BubbleLayout;
import com.ixvatia.chat.R;

public final class PopupChooseCapabilityAttachGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BubbleLayout bubbleContainer;

  @NonNull
  public final RecyclerView rvCapability;

  @NonNull
  public final TextView tvGuide;

  public PopupChooseCapabilityAttachGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleLayout bubbleContainer, @NonNull RecyclerView rvCapability,
      @NonNull TextView tvGuide) {
    this.rootView = rootView;
    this.bubbleContainer = bubbleContainer;
    this.rvCapability = rvCapability;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChooseCapabilityAttachGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are dropped, and the caller is responsible
    // for adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChooseCapabilityAttachGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that the returned view is the layout root; when the parent is
    // given, it only supplies LayoutParams.
    View root = inflater.inflate(R.layout.popup_choose_capability_attach_guide, parent, false);
    // Requires a non-null parent when this is true. Adding happens before bind, so a missing view
    // is detected only after attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChooseCapabilityAttachGuideBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup leaves through this label with id naming the view that was not found.
    missingId: {
      // The lookups check bubbleContainer, then rvCapability, then tvGuide; if both
      // bubbleContainer and tvGuide are missing, only bubbleContainer is named.
      id = R.id.bubbleContainer;
      BubbleLayout bubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleContainer == null) {
        break missingId;
      }

      id = R.id.rvCapability;
      RecyclerView rvCapability = ViewBindings.findChildViewById(rootView, id);
      if (rvCapability == null) {
        break missingId;
      }

      id = R.id.tvGuide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new PopupChooseCapabilityAttachGuideBinding((ConstraintLayout) rootView,
          bubbleContainer, rvCapability, tvGuide);
    }
    // Resolves the failing ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
