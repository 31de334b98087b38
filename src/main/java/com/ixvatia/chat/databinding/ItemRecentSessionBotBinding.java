/*
 * Binds the item_recent_session_bot layout, whose root is a CardView holding a ConstraintLayout
 * clRoot, an RImageView avatar and an AppCompatTextView name. bind finds clRoot, ivAvatar and
 * tvName in that order beneath the card and builds the binding only after all three are found.
 * inflate reaches the same path after creating the tree. The first absent id is turned into its
 * resource name for the NullPointerException message.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ixvatia.chat.R;

public final class ItemRecentSessionBotBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Inner layout found by id under the card. It is a different object from rootView, unlike the
   * container fields of the session item and web search pop bindings.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvName;

  public ItemRecentSessionBotBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clRoot,
      @NonNull RImageView ivAvatar, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentSessionBotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentSessionBotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recent_session_bot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentSessionBotBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // Each break jumps past the return to the error path below. id still holds the id just tried,
    // so only that one is named.
    missingId: {
      id = R.id.clRoot;
      ConstraintLayout clRoot = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RImageView ivAvatar = (RImageView)ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The CardView cast runs only after all three children are found, so a missing child is
      // reported before a wrong root type.
      return new ItemRecentSessionBotBinding((CardView) rootView, clRoot, ivAvatar, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
