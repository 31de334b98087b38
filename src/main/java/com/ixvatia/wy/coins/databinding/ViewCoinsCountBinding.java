/*
 * Binds the view_coins_count layout, a LinearLayout root with one RTextView child found by id.
 * inflate inflates the layout without attaching it, adds the root to parent if asked, and then
 * calls bind. bind either returns the filled binding or throws with the resource name of the
 * missing child.
 */
package com.ixvatia.wy.coins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.ixvatia.wy.coins.R;

public final class ViewCoinsCountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RTextView coinsCount;

  public ViewCoinsCountBinding(@NonNull LinearLayout rootView, @NonNull RTextView coinsCount) {
    this.rootView = rootView;
    this.coinsCount = coinsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoinsCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCoinsCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself rather than parent.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.view_coins_count, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but passing attachToParent true with a null parent fails here
      // with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCoinsCountBinding bind(@NonNull View rootView) {
    // id keeps the resource id of the child that was not found
    int id;
    missingId: {
      id = R.id.tvCoinsCount;
      RTextView coinsCount = ViewBindings.findChildViewById(rootView, id);
      if (coinsCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewCoinsCountBinding((LinearLayout) rootView, coinsCount);
    }
    // Reached only through break. getResourceName turns the failing id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
