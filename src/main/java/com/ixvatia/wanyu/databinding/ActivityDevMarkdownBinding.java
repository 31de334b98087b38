/*
 * Creates and binds the activity_dev_markdown layout, a ConstraintLayout root with a Button, an
 * EditText, the RecyclerView rv and a ChatAnswerTextView named tv. Both inflate overloads end in
 * bind, which resolves the four children by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. A binding that comes back from bind therefore has every
 * field set.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.markdown.view.textview.ChatAnswerTextView;
import com.ixvatia.wanyu.R;

public final class ActivityDevMarkdownBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final RecyclerView rv;

  /**
   * Declared as ChatAnswerTextView, so the view under this id must be of that type, not a plain
   * TextView.
   */
  @NonNull
  public final ChatAnswerTextView tv;

  /**
   * No checks are made here; bind is the path that guarantees non-null views.
   */
  public ActivityDevMarkdownBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull EditText edittext, @NonNull RecyclerView rv, @NonNull ChatAnswerTextView tv) {
    this.rootView = rootView;
    this.button = button;
    this.edittext = edittext;
    this.rv = rv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevMarkdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevMarkdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout root and not
    // the parent.
    View root = inflater.inflate(R.layout.activity_dev_markdown, parent, false);
    // A null parent with attachToParent true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevMarkdownBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in constructor-argument order; if button is found and edittext is not, id
      // holds R.id.edittext and the search stops there.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv;
      // Assigning the generic result to ChatAnswerTextView throws ClassCastException if the view
      // under R.id.tv is of another type.
      ChatAnswerTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only when all four lookups found views; the root must also be a ConstraintLayout.
      return new ActivityDevMarkdownBinding((ConstraintLayout) rootView, button, edittext, rv, tv);
    }
    // Produces the full resource name of the id that failed, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
