/*
 * Binds the white board screen's status text and YWebView to final fields, with the root cast to
 * ConstraintLayout. Both inflate methods build the layout and pass its root to bind, and bind also
 * accepts a view inflated elsewhere. bind finds statusText then webview by id and throws with the
 * first id that is missing.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;
import com.ixvatia.common.view.YWebView;

public final class FragmentWhiteBoardBoardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final YWebView webview;

  public FragmentWhiteBoardBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView statusText, @NonNull YWebView webview) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhiteBoardBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhiteBoardBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the layout's root; the later addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_white_board_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhiteBoardBoardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the failure path can report it; statusText is checked before
    // webview, so it is the one named if both are absent.
    int id;
    missingId: {
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.webview;
      YWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root cast runs only after both children were found and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentWhiteBoardBoardBinding((ConstraintLayout) rootView, statusText,
          webview);
    }
    // Builds the message from the resource name of the failing id, such as the webview entry when
    // only the text view exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
