/*
 * Binds the image and title of a single card layout, whose root must be a ConstraintLayout.
 * inflate builds the layout unattached, adds it to the parent only on request, and passes the root
 * to bind; bind finds ivCard and then tvTitle beneath the root and throws with the first missing
 * id's name.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class ChatItemAnswerCardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvTitle;

  public ChatItemAnswerCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCard, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root rather than parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.chat_item_answer_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAnswerCardItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // With both views missing, the exception names ivCard, the first lookup.
    missingId: {
      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when both lookups succeed; a root that is not a ConstraintLayout fails this
      // cast with ClassCastException.
      return new ChatItemAnswerCardItemBinding((ConstraintLayout) rootView, ivCard, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
