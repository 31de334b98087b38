/*
 * View binding for the item_poster_share_channel_container layout, whose root is a LinearLayout
 * with no child views bound. ShareMenuBottomView inflates this same layout as one row of channel
 * items.
 */
package com.ixvatia.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.share.R;

public final class ItemPosterShareChannelContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemPosterShareChannelContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPosterShareChannelContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPosterShareChannelContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view by hand, so bind gets the inflated root rather
    // than the parent. A null parent with attachToParent set to true fails on addView.
    View root = inflater.inflate(R.layout.item_poster_share_channel_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPosterShareChannelContainerBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null from arriving at run time, so a null is rejected here
    // with a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ItemPosterShareChannelContainerBinding((LinearLayout) rootView);
  }
}
