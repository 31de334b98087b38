/*
 * Binds the tab_item_common_round layout, a FrameLayout root with one RTextView child exposed as
 * tvTab. Either inflate method inflates the layout detached, optionally adds it to a parent, and
 * calls bind. bind throws a NullPointerException naming tvTab's id if that child is absent.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.ixvatia.common.R;

public final class TabItemCommonRoundBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RTextView tvTab;

  public TabItemCommonRoundBinding(@NonNull FrameLayout rootLayout, @NonNull RTextView tvTab) {
    this.rootLayout = rootLayout;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TabItemCommonRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemCommonRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true, a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.tab_item_common_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemCommonRoundBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tvTab;
      RTextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after tvTab is
      // found.
      return new TabItemCommonRoundBinding((FrameLayout) rootView, tvTab);
    }
    // The message carries the full resource name of the form package:id/tvTab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
