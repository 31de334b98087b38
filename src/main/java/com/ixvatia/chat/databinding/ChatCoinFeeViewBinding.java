/*
 * Holds typed references to the two text views of the coin-fee layout under its LinearLayout root.
 * bind looks up the coin tip and then the free-quota text by id, and throws, naming the id, as
 * soon as one is missing. inflate only creates the layout and delegates to bind.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

/**
 * Binding for chat_coin_fee_view: the coin price of a message and its free-quota text (ChatCoinFeeView).
 */
public final class ChatCoinFeeViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvChatCoinTip;

  @NonNull
  public final TextView tvFreeQuota;

  private ChatCoinFeeViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChatCoinTip,
      @NonNull TextView tvFreeQuota) {
    this.rootView = rootView;
    this.tvChatCoinTip = tvChatCoinTip;
    this.tvFreeQuota = tvFreeQuota;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCoinFeeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatCoinFeeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params at inflation. The view is attached to it
    // afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.chat_coin_fee_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCoinFeeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvChatCoinTip;
      TextView tvChatCoinTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChatCoinTip == null) {
        break missingId;
      }

      id = R.id.tvFreeQuota;
      TextView tvFreeQuota = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeQuota == null) {
        break missingId;
      }

      return new ChatCoinFeeViewBinding((LinearLayout) rootView, tvChatCoinTip, tvFreeQuota);
    }
    // Reached only through a break, so id holds the first required id not found among
    // tvChatCoinTip and tvFreeQuota.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
