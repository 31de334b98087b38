/*
 * Gives typed access to the title, divider and list of the popup_agent_thinking_tools layout. The
 * inflate overloads create the layout and send its root to bind, which finds the three children by
 * ID and builds the binding around the root cast to RConstraintLayout. A child that cannot be
 * found ends bind with a NullPointerException naming its resource, so no partly filled binding is
 * returned.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;

public final class PopupAgentThinkingToolsBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAgentThinking;

  @NonNull
  public final TextView tvAgentTitle;

  @NonNull
  public final RView viewLine;

  public PopupAgentThinkingToolsBinding(@NonNull RConstraintLayout rootView,
      @NonNull RecyclerView rvAgentThinking, @NonNull TextView tvAgentTitle,
      @NonNull RView viewLine) {
    this.rootView = rootView;
    this.rvAgentThinking = rvAgentThinking;
    this.tvAgentTitle = tvAgentTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAgentThinkingToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved, and attaching the root is
    // left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAgentThinkingToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the layout root the returned view, which is the view bind
    // expects to search under.
    View root = inflater.inflate(R.layout.popup_agent_thinking_tools, parent, false);
    // A true flag needs a non-null parent. The root is added before binding, so it stays added
    // even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAgentThinkingToolsBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks straight to the throw, and id still holds the failing resource at
    // that point.
    missingId: {
      // The order is the RecyclerView first, then the title, then the divider, and only the first
      // missing one is reported.
      id = R.id.rv_agent_thinking;
      RecyclerView rvAgentThinking = ViewBindings.findChildViewById(rootView, id);
      if (rvAgentThinking == null) {
        break missingId;
      }

      id = R.id.tv_agent_title;
      TextView tvAgentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgentTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      RView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be an RConstraintLayout, or this cast throws ClassCastException.
      return new PopupAgentThinkingToolsBinding((RConstraintLayout) rootView, rvAgentThinking,
          tvAgentTitle, viewLine);
    }
    // Builds the message from the full resource name of whichever ID the lookup stopped at.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
