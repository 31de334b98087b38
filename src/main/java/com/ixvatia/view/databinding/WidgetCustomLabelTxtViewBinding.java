/*
 * Binds the widget_custom_label_txt_view layout, whose RelativeLayout root holds a LinearLayout
 * for added labels and a MultiLineTextView for content. Both inflate overloads build the tree and
 * then call bind. bind resolves the two children by ID and either returns a binding with every
 * field set or throws an exception that names the missing ID.
 */
package com.ixvatia.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.view.R;
import com.ixvatia.view.textview.MultiLineTextView;

public final class WidgetCustomLabelTxtViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addLabelView;

  @NonNull
  public final MultiLineTextView contentTextView;

  public WidgetCustomLabelTxtViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addLabelView, @NonNull MultiLineTextView contentTextView) {
    this.rootView = rootView;
    this.addLabelView = addLabelView;
    this.contentTextView = contentTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCustomLabelTxtViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCustomLabelTxtViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives root layout params from parent; addView
    // then attaches it only when that is requested.
    View root = inflater.inflate(R.layout.widget_custom_label_txt_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCustomLabelTxtViewBinding bind(@NonNull View rootView) {
    int id;
    // add_bkend_label_view is checked before content_txt_view, and id is updated before each
    // lookup, so the exception names whichever child failed first.
    missingId: {
      id = R.id.add_bkend_label_view;
      LinearLayout addLabelView = ViewBindings.findChildViewById(rootView, id);
      if (addLabelView == null) {
        break missingId;
      }

      id = R.id.content_txt_view;
      MultiLineTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // RelativeLayout surfaces as a ClassCastException rather than as the missing-ID error.
      return new WidgetCustomLabelTxtViewBinding((RelativeLayout) rootView, addLabelView,
          contentTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
