/*
 * Binds the tools step row of the agent thinking list: a nested tool list and a tool name text
 * inside an RConstraintLayout root. inflate builds the row and passes its root to bind, which also
 * accepts an existing view. container is the root itself, so bind looks up only rv_tools and then
 * tv_tools_name, throwing with the first one that is missing.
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
import com.ixvatia.chat.R;

public final class ItemAgentThinkingToolsBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final RConstraintLayout container;

  @NonNull
  public final RecyclerView rvTools;

  @NonNull
  public final TextView tvToolsName;

  public ItemAgentThinkingToolsBinding(@NonNull RConstraintLayout rootView,
      @NonNull RConstraintLayout container, @NonNull RecyclerView rvTools,
      @NonNull TextView tvToolsName) {
    this.rootView = rootView;
    this.container = container;
    this.rvTools = rvTools;
    this.tvToolsName = tvToolsName;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgentThinkingToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgentThinkingToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching so bind receives its own root; a true attachToParent
    // adds it after and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_agent_thinking_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgentThinkingToolsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, before any id is set; a wrongly typed root throws ClassCastException here
      // rather than reaching the missing-id message.
      RConstraintLayout container = (RConstraintLayout) rootView;

      // The tools list is looked up before the name text, so a row missing both reports rv_tools.
      id = R.id.rv_tools;
      RecyclerView rvTools = ViewBindings.findChildViewById(rootView, id);
      if (rvTools == null) {
        break missingId;
      }

      id = R.id.tv_tools_name;
      TextView tvToolsName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsName == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; rootView and container end up as the same view.
      return new ItemAgentThinkingToolsBinding((RConstraintLayout) rootView, container, rvTools,
          tvToolsName);
    }
    // Names the failing id in the exception, for example tv_tools_name when the list was found but
    // the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
