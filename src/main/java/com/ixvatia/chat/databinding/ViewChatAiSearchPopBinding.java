/*
 * Binds the view_chat_ai_search_pop layout, whose root is a RecyclerView. bind casts that root and
 * stores it twice, so rootView and recyclerView are the same object, and there is no lookup that
 * could report a missing ID.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.chat.R;

public final class ViewChatAiSearchPopBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public ViewChatAiSearchPopBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatAiSearchPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatAiSearchPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind sees the RecyclerView itself; with the flag
    // set, the parent must not be null.
    View root = inflater.inflate(R.layout.view_chat_ai_search_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatAiSearchPopBinding bind(@NonNull View rootView) {
    // This check is the only guard against a null root, because the cast below lets null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ViewChatAiSearchPopBinding((RecyclerView) rootView, recyclerView);
  }
}
