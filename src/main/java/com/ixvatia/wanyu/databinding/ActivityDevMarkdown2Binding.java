/*
 * Holds typed references to the activity_dev_markdown2 layout: a ConstraintLayout root with three
 * EditTexts, the Button ok, the RecyclerView rv and the TextView title. inflate creates the tree
 * and passes it to bind, which finds the six children by id in a fixed order and throws a
 * NullPointerException naming the first one missing, so every field of a returned binding is
 * non-null.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ActivityDevMarkdown2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field names match the layout ids looked up in bind, so renaming an id in the layout
   * requires renaming the field and the lookup to match.
   */
  @NonNull
  public final EditText et1;

  @NonNull
  public final EditText et2;

  @NonNull
  public final Button ok;

  @NonNull
  public final EditText roleEt;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  /**
   * Stores the views unchecked; direct callers bypass the null checks in bind.
   */
  public ActivityDevMarkdown2Binding(@NonNull ConstraintLayout rootView, @NonNull EditText et1,
      @NonNull EditText et2, @NonNull Button ok, @NonNull EditText roleEt,
      @NonNull RecyclerView rv, @NonNull TextView title) {
    this.rootView = rootView;
    this.et1 = et1;
    this.et2 = et2;
    this.ok = ok;
    this.roleEt = roleEt;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevMarkdown2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevMarkdown2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater so that root is always the layout root,
    // whatever the caller asked for.
    View root = inflater.inflate(R.layout.activity_dev_markdown2, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevMarkdown2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in constructor-argument order; example: if et1 is found and et2 is not, id
      // holds R.id.et2 at the break and the error names et2, with ok and later ids never searched.
      id = R.id.et1;
      EditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et2;
      EditText et2 = ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.roleEt;
      EditText roleEt = ViewBindings.findChildViewById(rootView, id);
      if (roleEt == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ActivityDevMarkdown2Binding((ConstraintLayout) rootView, et1, et2, ok, roleEt, rv,
          title);
    }
    // Converts the failed int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
