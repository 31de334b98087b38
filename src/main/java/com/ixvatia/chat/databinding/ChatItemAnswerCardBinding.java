/*
 * Binds the title and horizontal card list of the answer card layout, whose root must be a
 * ConstraintLayout. bind looks up rvCards and then tvTitle beneath the root and throws, naming the
 * first missing id, rather than return a binding with a null field; inflate builds the layout and
 * binds it in one step.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;
import com.ixvatia.common.view.HorizontalRecyclerView;

public final class ChatItemAnswerCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HorizontalRecyclerView rvCards;

  @NonNull
  public final TextView tvTitle;

  public ChatItemAnswerCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalRecyclerView rvCards, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvCards = rvCards;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; attaching, when
    // asked, is done by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_item_answer_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAnswerCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // If both lookups would fail, the message names rvCards, since it is searched first.
    missingId: {
      id = R.id.rvCards;
      HorizontalRecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCards == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with both views found; the cast requires a ConstraintLayout root.
      return new ChatItemAnswerCardBinding((ConstraintLayout) rootView, rvCards, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
