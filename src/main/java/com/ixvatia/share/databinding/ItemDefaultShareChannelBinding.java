/*
 * View binding for the item_default_share_channel layout, whose root is a single TextView with no
 * child views bound. Both inflate overloads go through bind, which wraps the root view.
 */
package com.ixvatia.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.share.R;

public final class ItemDefaultShareChannelBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemDefaultShareChannelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefaultShareChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so bind always receives the layout's
    // own root and never the parent. Passing attachToParent as true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_default_share_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefaultShareChannelBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this explicit check gives a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root of the layout is not a TextView.
    return new ItemDefaultShareChannelBinding((TextView) rootView);
  }
}
