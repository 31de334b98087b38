/*
 * Binds the dialog_bind_phone layout: a ConstraintLayout root with title and content text, a
 * submit button and a top line view. bind looks up content, submit, title and view_top_line in
 * that order and throws a NullPointerException naming the first id that is absent. When every view
 * is found, it casts the root and builds the holder.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class DialogBindPhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so any view class under view_top_line binds without a cast failure.
   */
  @NonNull
  public final View viewTopLine;

  public DialogBindPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull Button submit, @NonNull TextView title, @NonNull View viewTopLine) {
    this.rootView = rootView;
    this.content = content;
    this.submit = submit;
    this.title = title;
    this.viewTopLine = viewTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is a separate addView that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindPhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      // The search walks the root's children in order and stops at the first match. If the id
      // title appears more than once, the earliest child subtree wins.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_top_line;
      View viewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLine == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after every lookup, so missing views are always reported
      // before a wrong root type.
      return new DialogBindPhoneBinding((ConstraintLayout) rootView, content, submit, title,
          viewTopLine);
    }
    // Reached only by a break. getResourceName turns the stored id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
