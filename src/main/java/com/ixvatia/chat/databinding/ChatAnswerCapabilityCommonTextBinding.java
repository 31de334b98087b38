/*
 * Binds the chat_answer_capability_common_text layout, a ConstraintLayout root with a TextView
 * commonText and an RView leftLine. bind resolves commonText first and leftLine second, and builds
 * the instance only if both exist. Inflating always goes through bind as well, so every field is
 * non-null on each instance handed out.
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

import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;

public final class ChatAnswerCapabilityCommonTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView commonText;

  @NonNull
  public final RView leftLine;

  public ChatAnswerCapabilityCommonTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commonText, @NonNull RView leftLine) {
    this.rootView = rootView;
    this.commonText = commonText;
    this.leftLine = leftLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAnswerCapabilityCommonTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAnswerCapabilityCommonTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_answer_capability_common_text, parent, false);
    // When attaching, the view is added with parent.addView after inflation rather than by the
    // inflater, so parent must not be null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAnswerCapabilityCommonTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commonText;
      TextView commonText = ViewBindings.findChildViewById(rootView, id);
      if (commonText == null) {
        break missingId;
      }

      // If commonText was absent, execution never reaches this point, so a layout lacking both
      // views reports commonText, not leftLine.
      id = R.id.leftLine;
      RView leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      return new ChatAnswerCapabilityCommonTextBinding((ConstraintLayout) rootView, commonText,
          leftLine);
    }
    // Runs only after a break, when id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
