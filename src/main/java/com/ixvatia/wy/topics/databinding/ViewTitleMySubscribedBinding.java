/*
 * Binds the view_title_my_subscribed layout, a LinearLayout root holding a LoginOrMineView and an
 * RTextView, to final fields for direct access. Each inflate overload funnels into bind, which
 * resolves both children by id in order and throws on the first one missing, naming its resource.
 */
package com.ixvatia.wy.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.ixvatia.common.view.LoginOrMineView;
import com.ixvatia.wy.topics.R;

public final class ViewTitleMySubscribedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LoginOrMineView loginOrMineView;

  @NonNull
  public final RTextView mySubscribed;

  public ViewTitleMySubscribedBinding(@NonNull LinearLayout rootView,
      @NonNull LoginOrMineView loginOrMineView, @NonNull RTextView mySubscribed) {
    this.rootView = rootView;
    this.loginOrMineView = loginOrMineView;
    this.mySubscribed = mySubscribed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleMySubscribedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleMySubscribedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so inflate returns the inflated root itself; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.view_title_my_subscribed, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleMySubscribedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // loginOrMineView is checked first, so when both views are absent the error names this id.
      id = R.id.loginOrMineView;
      LoginOrMineView loginOrMineView = ViewBindings.findChildViewById(rootView, id);
      if (loginOrMineView == null) {
        break missingId;
      }

      id = R.id.mySubscribed;
      RTextView mySubscribed = ViewBindings.findChildViewById(rootView, id);
      if (mySubscribed == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another root type throws ClassCastException.
      return new ViewTitleMySubscribedBinding((LinearLayout) rootView, loginOrMineView,
          mySubscribed);
    }
    // getResourceName maps the int id back to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
