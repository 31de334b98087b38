/*
 * Binds the chat_answer_capability_network_word layout, exposing its ConstraintLayout root, an
 * RView leftLine and a RecyclerView networkWord. bind finds leftLine and then networkWord and
 * fails on the first one missing; both inflate overloads feed the inflated root into bind. The
 * RecyclerView is only handed over here, with no adapter or layout manager set by this class.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;

public final class ChatAnswerCapabilityNetworkWordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RView leftLine;

  @NonNull
  public final RecyclerView networkWord;

  public ChatAnswerCapabilityNetworkWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RView leftLine, @NonNull RecyclerView networkWord) {
    this.rootView = rootView;
    this.leftLine = leftLine;
    this.networkWord = networkWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAnswerCapabilityNetworkWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAnswerCapabilityNetworkWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point parent, if any, only shapes the root's layout params; attaching happens in the
    // branch that follows.
    View root = inflater.inflate(R.layout.chat_answer_capability_network_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAnswerCapabilityNetworkWordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.leftLine;
      RView leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      // Checked after leftLine, so a layout missing both reports leftLine.
      id = R.id.networkWord;
      RecyclerView networkWord = ViewBindings.findChildViewById(rootView, id);
      if (networkWord == null) {
        break missingId;
      }

      return new ChatAnswerCapabilityNetworkWordBinding((ConstraintLayout) rootView, leftLine,
          networkWord);
    }
    // id holds whichever lookup failed, so the message names the absent child by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
