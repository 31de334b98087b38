/*
 * Holds typed references to the views of the activity_font_size layout: a ConstraintLayout root, a
 * SeekBar, five plain TextViews and one RTextView. Both inflate overloads finish in bind, which
 * also accepts a view inflated elsewhere. bind looks up the seven children in declaration order
 * and calls the constructor only when each one is present. Otherwise it throws, naming the first
 * id that was missing, so no field of a constructed binding is null.
 */
package com.ixvatia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.ixvatia.setting.R;

public final class ActivityFontSizeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SeekBar sbFontSize;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvBig;

  @NonNull
  public final TextView tvMoreBig;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final RTextView tvQuery;

  @NonNull
  public final TextView tvSmall;

  public ActivityFontSizeBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar sbFontSize,
      @NonNull TextView tvAnswer, @NonNull TextView tvBig, @NonNull TextView tvMoreBig,
      @NonNull TextView tvNormal, @NonNull RTextView tvQuery, @NonNull TextView tvSmall) {
    this.rootView = rootView;
    this.sbFontSize = sbFontSize;
    this.tvAnswer = tvAnswer;
    this.tvBig = tvBig;
    this.tvMoreBig = tvMoreBig;
    this.tvNormal = tvNormal;
    this.tvQuery = tvQuery;
    this.tvSmall = tvSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root and not the parent.
    // addView attaches it afterwards when requested.
    View root = inflater.inflate(R.layout.activity_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontSizeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. Breaking out of the block leaves id on the failed lookup for the
    // message below.
    missingId: {
      id = R.id.sbFontSize;
      SeekBar sbFontSize = ViewBindings.findChildViewById(rootView, id);
      if (sbFontSize == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_big;
      TextView tvBig = ViewBindings.findChildViewById(rootView, id);
      if (tvBig == null) {
        break missingId;
      }

      id = R.id.tv_more_big;
      TextView tvMoreBig = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreBig == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      // findChildViewById returns its result cast to whatever type the assignment asks for. A view
      // with this id that is not an RTextView therefore throws ClassCastException here rather than
      // returning null.
      id = R.id.tvQuery;
      RTextView tvQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvQuery == null) {
        break missingId;
      }

      // tv_small is checked last. If both tv_normal and tv_small are missing, the error names
      // tv_normal.
      id = R.id.tv_small;
      TextView tvSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvSmall == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityFontSizeBinding((ConstraintLayout) rootView, sbFontSize, tvAnswer, tvBig,
          tvMoreBig, tvNormal, tvQuery, tvSmall);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so the exception reads,
    // for example, as the qualified name of tvAnswer when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
