/*
 * Gives typed access to a card layout whose root is a ConstraintLayout holding a button-style
 * RTextView, an RImageView and two AppCompatTextViews. The inflate overloads build the tree and
 * pass its root to bind, and bind can also be called directly on an existing root. bind looks up
 * the four children in order and throws on the first missing id. rootContainer is never looked up:
 * it is the root view itself, so it and rootView always refer to the same object.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.ixvatia.feed.R;

public final class ItemFeatureRecCardInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RTextView button;

  @NonNull
  public final RImageView ivAvatar;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvName;

  public ItemFeatureRecCardInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RTextView button, @NonNull RImageView ivAvatar,
      @NonNull ConstraintLayout rootContainer, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvName) {
    // Stores the references unchecked; only bind guarantees that they belong to this layout and
    // that rootContainer equals rootView.
    this.rootView = rootView;
    this.button = button;
    this.ivAvatar = ivAvatar;
    this.rootContainer = rootContainer;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureRecCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureRecCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent, and
    // bind needs that root.
    View root = inflater.inflate(R.layout.item_feature_rec_card_info, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since this call dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureRecCardInfoBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    missingId: {
      id = R.id.button;
      RTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Takes no lookup, so it can never cause the missing-view error. It leaves id unchanged, and
      // a later failure still reports the right child.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after button, ivAvatar, tvDescription and tvName have all been found.
      return new ItemFeatureRecCardInfoBinding((ConstraintLayout) rootView, button, ivAvatar,
          rootContainer, tvDescription, tvName);
    }
    // id names the child that failed: if tvDescription is absent, the message ends with its
    // resource name, and tvName is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
