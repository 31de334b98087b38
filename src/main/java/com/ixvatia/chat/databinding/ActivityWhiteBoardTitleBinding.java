/*
 * Binds the activity_white_board_title layout, whose root is an RLinearLayout holding two required
 * RTextView children, titleCode and titleWhiteboard. Callers either inflate the layout through one
 * of the two inflate overloads or pass an existing view to bind. All three paths produce the
 * binding from bind's lookups.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.ixvatia.chat.R;

public final class ActivityWhiteBoardTitleBinding implements ViewBinding {
  @NonNull
  public final RLinearLayout rootView;

  @NonNull
  public final RTextView titleCode;

  @NonNull
  public final RTextView titleWhiteboard;

  public ActivityWhiteBoardTitleBinding(@NonNull RLinearLayout rootView,
      @NonNull RTextView titleCode, @NonNull RTextView titleWhiteboard) {
    this.rootView = rootView;
    this.titleCode = titleCode;
    this.titleWhiteboard = titleWhiteboard;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhiteBoardTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhiteBoardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_white_board_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhiteBoardTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. On a miss, the break therefore leaves id naming
    // exactly the view that was not found.
    missingId: {
      id = R.id.titleCode;
      RTextView titleCode = ViewBindings.findChildViewById(rootView, id);
      if (titleCode == null) {
        break missingId;
      }

      id = R.id.titleWhiteboard;
      RTextView titleWhiteboard = ViewBindings.findChildViewById(rootView, id);
      if (titleWhiteboard == null) {
        break missingId;
      }

      // The cast runs only after both children were found, and the root must really be an
      // RLinearLayout; otherwise it throws ClassCastException.
      return new ActivityWhiteBoardTitleBinding((RLinearLayout) rootView, titleCode,
          titleWhiteboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
