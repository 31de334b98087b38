/*
 * Gives typed access to the view_chat_answer_pop layout: a LinearLayout root holding a
 * RecyclerView found by ID. The inflate overloads create the layout unattached, optionally add it
 * to a parent, and call bind. bind returns the binding only if the RecyclerView is present;
 * otherwise it throws a NullPointerException that names the missing ID.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class ViewChatAnswerPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  public ViewChatAnswerPopBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatAnswerPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Calling this without a parent leaves the root's layout_* attributes unresolved, and the
    // caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatAnswerPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attach false so that the returned view is the layout root, which is the view bind
    // searches under.
    View root = inflater.inflate(R.layout.view_chat_answer_pop, parent, false);
    // A true flag with a null parent is not allowed, and the root is added before bind checks its
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatAnswerPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If rv_content is absent, control breaks to the throw with id still holding this resource.
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // This cast fails with ClassCastException when the layout root is not a LinearLayout.
      return new ViewChatAnswerPopBinding((LinearLayout) rootView, rvContent);
    }
    // Turns the failing ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
