/*
 * Binds the chat_answer_capability_timeline layout: a ConstraintLayout root with an RView
 * bottomLine, two TextViews lineContent and lineContentPlaceholder, and an ImageView timelineIcon.
 * bind resolves the four in that order and builds the instance only when each is found. Otherwise
 * it throws a NullPointerException naming the first missing id. The inflate overloads only inflate
 * and optionally attach before delegating to bind.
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

import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;

public final class ChatAnswerCapabilityTimelineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RView bottomLine;

  @NonNull
  public final TextView lineContent;

  /**
   * A separate TextView from lineContent, with its own id; bind requires both to be present.
   */
  @NonNull
  public final TextView lineContentPlaceholder;

  @NonNull
  public final ImageView timelineIcon;

  public ChatAnswerCapabilityTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull RView bottomLine, @NonNull TextView lineContent,
      @NonNull TextView lineContentPlaceholder, @NonNull ImageView timelineIcon) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.lineContent = lineContent;
    this.lineContentPlaceholder = lineContentPlaceholder;
    this.timelineIcon = timelineIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAnswerCapabilityTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAnswerCapabilityTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater; parent must be non-null if attachToParent asks for
    // the addView below.
    View root = inflater.inflate(R.layout.chat_answer_capability_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAnswerCapabilityTimelineBinding bind(@NonNull View rootView) {
    int id;
    // For example, a layout with bottomLine and lineContent but without lineContentPlaceholder
    // breaks at the third check. timelineIcon is then never looked up, and the message names
    // lineContentPlaceholder.
    missingId: {
      id = R.id.bottomLine;
      RView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.lineContent;
      TextView lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.lineContentPlaceholder;
      TextView lineContentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (lineContentPlaceholder == null) {
        break missingId;
      }

      id = R.id.timelineIcon;
      ImageView timelineIcon = ViewBindings.findChildViewById(rootView, id);
      if (timelineIcon == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException if the layout root
      // is of a different type.
      return new ChatAnswerCapabilityTimelineBinding((ConstraintLayout) rootView, bottomLine,
          lineContent, lineContentPlaceholder, timelineIcon);
    }
    // Converts id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
