/*
 * Builds the view tree of the activity_az layout and keeps typed references to its LinearLayout
 * root and three children: the RecyclerView rv, the Button showErrLayout and the TextView tv. Both
 * inflate overloads create the tree and pass it to bind, which looks up each child by id and
 * throws if any is absent, so a returned binding never holds a null field.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ActivityAzBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, kept as a LinearLayout so getRoot can return it without
   * a cast at the call site.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Button showErrLayout;

  @NonNull
  public final TextView tv;

  public ActivityAzBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull Button showErrLayout, @NonNull TextView tv) {
    this.rootView = rootView;
    this.rv = rv;
    this.showErrLayout = showErrLayout;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAzBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout attributes are not applied until some container adopts it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies matching layout params, and
    // attaching happens below so that bind still receives the layout root.
    View root = inflater.inflate(R.layout.activity_az, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAzBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A labeled block lets each failed lookup jump straight to the error path with id still set to
    // the id it was looking for.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.showErrLayout;
      Button showErrLayout = ViewBindings.findChildViewById(rootView, id);
      if (showErrLayout == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a view that is not a LinearLayout,
      // even when every child id is present.
      return new ActivityAzBinding((LinearLayout) rootView, rv, showErrLayout, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
