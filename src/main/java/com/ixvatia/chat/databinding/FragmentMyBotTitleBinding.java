/*
 * Binds the title area of the bot screen, which holds the two edit buttons, a centre frame and a
 * LoginOrMineView, to typed final fields. inflate creates the layout and passes its root to bind,
 * and bind can also be called on an already inflated view. bind finds four children by id in a
 * fixed order and throws with the first missing id. The root itself is cast to LinearLayout.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.ixvatia.chat.R;
import com.ixvatia.common.view.LoginOrMineView;

public final class FragmentMyBotTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RTextView botEdit;

  @NonNull
  public final RTextView botEditFinish;

  @NonNull
  public final FrameLayout flCenter;

  @NonNull
  public final LoginOrMineView loginOrMineView;

  public FragmentMyBotTitleBinding(@NonNull LinearLayout rootView, @NonNull RTextView botEdit,
      @NonNull RTextView botEditFinish, @NonNull FrameLayout flCenter,
      @NonNull LoginOrMineView loginOrMineView) {
    this.rootView = rootView;
    this.botEdit = botEdit;
    this.botEditFinish = botEditFinish;
    this.flCenter = flCenter;
    this.loginOrMineView = loginOrMineView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBotTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching mean the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBotTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so bind sees its root and not the parent.
    // When attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_my_bot_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBotTitleBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept outside the labelled block so the failure path can name
    // it. Lookups go botEdit, botEditFinish, flCenter, loginOrMineView, and the first absent one
    // is reported.
    int id;
    missingId: {
      id = R.id.botEdit;
      RTextView botEdit = ViewBindings.findChildViewById(rootView, id);
      if (botEdit == null) {
        break missingId;
      }

      id = R.id.botEditFinish;
      RTextView botEditFinish = ViewBindings.findChildViewById(rootView, id);
      if (botEditFinish == null) {
        break missingId;
      }

      id = R.id.flCenter;
      FrameLayout flCenter = ViewBindings.findChildViewById(rootView, id);
      if (flCenter == null) {
        break missingId;
      }

      id = R.id.loginOrMineView;
      LoginOrMineView loginOrMineView = ViewBindings.findChildViewById(rootView, id);
      if (loginOrMineView == null) {
        break missingId;
      }

      // The cast of rootView happens only after every child was found, so a missing child is
      // reported before a wrongly typed root would be.
      return new FragmentMyBotTitleBinding((LinearLayout) rootView, botEdit, botEditFinish, flCenter,
          loginOrMineView);
    }
    // Resolves the failing id to its resource name, for example a layout without flCenter yields a
    // message ending in that name after botEdit and botEditFinish were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
