/*
 * Holds the views of a list item under a ConstraintLayout root: three RViews, an icon, a title, an
 * RTextView tag and a RotatingGradientView. Creation goes through inflate, which builds the tree
 * from its layout resource, or directly through bind on an existing view. bind resolves each id in
 * order and throws on the first one absent, so every field of a returned binding is set.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;
import com.ixvatia.chat.widget.RotatingGradientView;

/**
 * item应用能力
 */
public final class FragmentChatV2InputCapabilitiesItemTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RView animationBg;

  @NonNull
  public final RView itemBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RotatingGradientView styleBg;

  @NonNull
  public final RTextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RView unreadDot;

  public FragmentChatV2InputCapabilitiesItemTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull RView animationBg, @NonNull RView itemBg, @NonNull ImageView ivIcon,
      @NonNull RotatingGradientView styleBg, @NonNull RTextView tvTag, @NonNull TextView tvTitle,
      @NonNull RView unreadDot) {
    this.rootView = rootView;
    this.animationBg = animationBg;
    this.itemBg = itemBg;
    this.ivIcon = ivIcon;
    this.styleBg = styleBg;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.unreadDot = unreadDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatV2InputCapabilitiesItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not applied until it is added
    // somewhere with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatV2InputCapabilitiesItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, which would then return the parent; the parent
    // only supplies layout params, and addView attaches the root, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_chat_v2_input_capabilities_item_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatV2InputCapabilitiesItemTopBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break carries the failing id out of the block to
    // the error path.
    missingId: {
      id = R.id.animationBg;
      RView animationBg = ViewBindings.findChildViewById(rootView, id);
      if (animationBg == null) {
        break missingId;
      }

      id = R.id.itemBg;
      RView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.styleBg;
      // The lookup's type comes from the assignment target, so a view with this id but a different
      // class fails with ClassCastException rather than the missing-view error.
      RotatingGradientView styleBg = ViewBindings.findChildViewById(rootView, id);
      if (styleBg == null) {
        break missingId;
      }

      id = R.id.tvTag;
      RTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.unreadDot;
      RView unreadDot = ViewBindings.findChildViewById(rootView, id);
      if (unreadDot == null) {
        break missingId;
      }

      return new FragmentChatV2InputCapabilitiesItemTopBinding((ConstraintLayout) rootView,
          animationBg, itemBg, ivIcon, styleBg, tvTag, tvTitle, unreadDot);
    }
    // For example, a layout that lacks tvTag but has every view checked before it gives a message
    // with the full name package:id/tvTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
