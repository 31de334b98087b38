/*
 * Binds the thinking step row of the agent list, whose RConstraintLayout root holds one search
 * result text. inflate creates the row and hands the root to bind, which can also be called
 * directly. The container field is the root itself, so bind searches only one id and throws naming
 * it when that view is missing.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ixvatia.chat.R;

public final class ItemAgentThinkingThinkBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout rootView;

  @NonNull
  public final RConstraintLayout container;

  @NonNull
  public final TextView tvSearchResult;

  public ItemAgentThinkingThinkBinding(@NonNull RConstraintLayout rootView,
      @NonNull RConstraintLayout container, @NonNull TextView tvSearchResult) {
    this.rootView = rootView;
    this.container = container;
    this.tvSearchResult = tvSearchResult;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgentThinkingThinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgentThinkingThinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind sees the row's root; attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_agent_thinking_think, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgentThinkingThinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs first; a root that is not an RConstraintLayout throws here, before any
      // lookup.
      RConstraintLayout container = (RConstraintLayout) rootView;

      // The only lookup, so a break always leaves id at tv_search_result.
      id = R.id.tv_search_result;
      TextView tvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResult == null) {
        break missingId;
      }

      return new ItemAgentThinkingThinkBinding((RConstraintLayout) rootView, container,
          tvSearchResult);
    }
    // Resolves tv_search_result to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
