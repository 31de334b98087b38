/*
 * Binds the activity_dev_markdown2_item layout: a ConstraintLayout root holding the TextView id
 * and an AItemMdRV named mdRV. inflate builds the tree and calls bind, which finds both children
 * by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;
import com.ixvatia.chat.ui.chat.rv.answer.AItemMdRV;

public final class ActivityDevMarkdown2ItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A TextView field whose name matches its layout id, which is why the local in bind needs a
   * different name.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final AItemMdRV mdRV;

  /**
   * The constructor takes the found views directly and does no checking of its own.
   */
  public ActivityDevMarkdown2ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView id, @NonNull AItemMdRV mdRV) {
    this.rootView = rootView;
    this.id = id;
    this.mdRV = mdRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevMarkdown2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevMarkdown2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; root stays the layout root so bind can cast it.
    View root = inflater.inflate(R.layout.activity_dev_markdown2_item, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevMarkdown2ItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.id;
      // Named idView because the int id already holds the lookup key, and a local TextView named
      // id would clash with it.
      TextView idView = ViewBindings.findChildViewById(rootView, id);
      if (idView == null) {
        break missingId;
      }

      id = R.id.mdRV;
      // mdRV is found as an AItemMdRV; if the view under this id has another type, assigning the
      // generic result throws ClassCastException.
      AItemMdRV mdRV = ViewBindings.findChildViewById(rootView, id);
      if (mdRV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityDevMarkdown2ItemBinding((ConstraintLayout) rootView, idView, mdRV);
    }
    // id still holds the failed lookup, so a missing mdRV is reported by mdRV's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
