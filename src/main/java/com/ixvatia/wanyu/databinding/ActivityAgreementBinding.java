/*
 * Holds typed references to the views of the activity_agreement layout. inflate builds the view
 * tree from that layout and hands its root to bind. bind finds the one required child, a
 * FullScreenLoginView, under a FrameLayout root, and throws if that child is absent.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;
import com.ixvatia.wanyu.ui.login.view.FullScreenLoginView;

public final class ActivityAgreementBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FullScreenLoginView loginView;

  public ActivityAgreementBinding(@NonNull FrameLayout rootView,
      @NonNull FullScreenLoginView loginView) {
    this.rootView = rootView;
    this.loginView = loginView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for root. Attaching happens
    // separately below, so calling with attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loginView;
      FullScreenLoginView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root is a FrameLayout; otherwise bind throws
      // ClassCastException.
      return new ActivityAgreementBinding((FrameLayout) rootView, loginView);
    }
    // Reached only through the break, with id holding the lookup that failed. getResourceName
    // turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
