/*
 * Binds the layout_chat_title layout, a ConstraintLayout root with nine required children, to
 * typed fields. inflate inflates the layout without attaching it through the inflater and passes
 * the root to bind. bind resolves each child by id in field order and throws a
 * NullPointerException naming the first absent id; otherwise it calls the constructor. No child
 * field is the root itself, and none is wrapped in a nested binding.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class LayoutChatTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMore;

  /**
   * Typed as a plain View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View ivMoreDivide;

  @NonNull
  public final AppCompatImageView ivTextToSpeech;

  @NonNull
  public final FrameLayout layoutAvatar;

  @NonNull
  public final LinearLayout layoutTitleName;

  @NonNull
  public final LinearLayout layoutTitleRight;

  @NonNull
  public final AppCompatTextView tvTitle;

  public LayoutChatTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivMore, @NonNull View ivMoreDivide,
      @NonNull AppCompatImageView ivTextToSpeech, @NonNull FrameLayout layoutAvatar,
      @NonNull LinearLayout layoutTitleName, @NonNull LinearLayout layoutTitleRight,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivMoreDivide = ivMoreDivide;
    this.ivTextToSpeech = ivTextToSpeech;
    this.layoutAvatar = layoutAvatar;
    this.layoutTitleName = layoutTitleName;
    this.layoutTitleRight = layoutTitleRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is left unattached and the root's layout_ attributes
    // get no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, because with attaching on it would return
    // the parent instead of the inflated root. The explicit addView below does the attaching, so a
    // true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_chat_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns id before searching, so when one returns null the break leaves id on that
   * view. A found view of the wrong class fails its assignment with ClassCastException and is not
   * reported as missing.
   */
  @NonNull
  public static LayoutChatTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivMoreDivide;
      View ivMoreDivide = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreDivide == null) {
        break missingId;
      }

      id = R.id.ivTextToSpeech;
      AppCompatImageView ivTextToSpeech = ViewBindings.findChildViewById(rootView, id);
      if (ivTextToSpeech == null) {
        break missingId;
      }

      id = R.id.layoutAvatar;
      FrameLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layoutTitleName;
      LinearLayout layoutTitleName = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleName == null) {
        break missingId;
      }

      id = R.id.layoutTitleRight;
      LinearLayout layoutTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root is cast to ConstraintLayout here, so
      // a root of another class throws ClassCastException only after every child was found.
      return new LayoutChatTitleBinding((ConstraintLayout) rootView, ivAvatar, ivBack, ivMore,
          ivMoreDivide, ivTextToSpeech, layoutAvatar, layoutTitleName, layoutTitleRight, tvTitle);
    }
    // For example, if only layoutTitleRight is absent, the seven earlier lookups pass and the
    // message ends with its name, in package:id/layoutTitleRight form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
