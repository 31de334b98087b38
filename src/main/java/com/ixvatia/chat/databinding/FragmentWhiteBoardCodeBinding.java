/*
 * Binds the white board code layout, whose root is a SmartScrollView holding a single code
 * TextView. inflate creates the layout and calls bind, which finds that one child by id and throws
 * naming it when it is absent.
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

import com.ixvatia.chat.R;
import com.ixvatia.chat.ui.whiteboard.SmartScrollView;

public final class FragmentWhiteBoardCodeBinding implements ViewBinding {
  @NonNull
  public final SmartScrollView rootView;

  @NonNull
  public final TextView code;

  public FragmentWhiteBoardCodeBinding(@NonNull SmartScrollView rootView, @NonNull TextView code) {
    this.rootView = rootView;
    this.code = code;
  }

  @Override
  @NonNull
  public SmartScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhiteBoardCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhiteBoardCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the SmartScrollView itself reaches bind; attaching happens after,
    // with a non-null parent required.
    View root = inflater.inflate(R.layout.fragment_white_board_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhiteBoardCodeBinding bind(@NonNull View rootView) {
    // With one lookup, a break can only ever leave id at R.id.code.
    int id;
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a SmartScrollView, even when the
      // code view was found.
      return new FragmentWhiteBoardCodeBinding((SmartScrollView) rootView, code);
    }
    // Resolves R.id.code to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
