/*
 * Binds the play list row layout to typed fields for its use button, icon, capability list,
 * content and title views. inflate creates the row without attaching and defers to bind, which
 * resolves the five child ids one after another under the root. The first id that is not found
 * stops the lookup and raises a NullPointerException naming that id. A layout change that drops or
 * renames one of these ids therefore fails at bind time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

/**
 * Binding for item_play_community: one play of the play list (icon, title, description, capability tags, use button).
 */
public final class ItemPlayCommunityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the layout's view with this id must be a TextView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnUse;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RecyclerView rvMultimodalCapabilities;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ItemPlayCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnUse,
      @NonNull ImageView ivIcon,
      @NonNull RecyclerView rvMultimodalCapabilities,
      @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnUse = btnUse;
    this.ivIcon = ivIcon;
    this.rvMultimodalCapabilities = rvMultimodalCapabilities;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout params, and
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_play_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnUse, ivIcon, rvMultimodalCapabilities, tvContent, tvTitle, and
    // id is reassigned before each one, so a break leaves id naming the first missing view; for
    // example, if tvContent is absent the block exits with id equal to R.id.tvContent.
    missingId: {
      id = R.id.btnUse;
      TextView btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rvMultimodalCapabilities;
      RecyclerView rvMultimodalCapabilities = ViewBindings.findChildViewById(rootView, id);
      if (rvMultimodalCapabilities == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout for this
      // cast to pass.
      return new ItemPlayCommunityBinding((ConstraintLayout) rootView, btnUse, ivIcon, rvMultimodalCapabilities, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
