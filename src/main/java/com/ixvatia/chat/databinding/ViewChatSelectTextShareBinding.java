/*
 * Holds typed references to the nine views of the view_chat_select_text_share layout: a ScrollView
 * root around a content container with text, images, shadow views and a divider. inflate creates
 * the tree unattached, optionally adds it to a parent, and then calls bind. bind resolves the
 * eight children by ID in a fixed order and, if every one is found, builds the binding with the
 * root cast to ScrollView. The first lookup that fails ends bind with a NullPointerException
 * naming that resource, so a binding returned by bind never holds a null field.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;

public final class ViewChatSelectTextShareBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ConstraintLayout flContent;

  @NonNull
  public final AppCompatImageView ivQrCode;

  @NonNull
  public final AppCompatImageView ivShareIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AppCompatTextView tvShareHintText;

  @NonNull
  public final RView vShadowBottom;

  @NonNull
  public final RView vShadowTop;

  /**
   * Typed only as View, so any view type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  public ViewChatSelectTextShareBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout flContent, @NonNull AppCompatImageView ivQrCode,
      @NonNull AppCompatImageView ivShareIcon, @NonNull TextView tvContent,
      @NonNull AppCompatTextView tvShareHintText, @NonNull RView vShadowBottom,
      @NonNull RView vShadowTop, @NonNull View viewLine) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivQrCode = ivQrCode;
    this.ivShareIcon = ivShareIcon;
    this.tvContent = tvContent;
    this.tvShareHintText = tvShareHintText;
    this.vShadowBottom = vShadowBottom;
    this.vShadowTop = vShadowTop;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatSelectTextShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes are not applied until the caller
    // attaches it elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatSelectTextShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that bind receives the ScrollView root; a non-null
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.view_chat_select_text_share, parent, false);
    // When true, a non-null parent is required. The view is added before bind runs, so it stays in
    // the parent even if a lookup fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatSelectTextShareBinding bind(@NonNull View rootView) {
    // id records the ID being looked up, so the throw after the block can name the exact view that
    // was not found.
    int id;
    // Each null result breaks out of this labelled block, and only the path where all eight
    // lookups succeed reaches the return.
    missingId: {
      // The order is flContent, ivQrCode, ivShareIcon, tvContent, tvShareHintText, vShadowBottom,
      // vShadowTop, viewLine; for example, if both ivQrCode and viewLine are missing, only
      // ivQrCode is named.
      id = R.id.flContent;
      ConstraintLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      AppCompatImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ivShareIcon;
      AppCompatImageView ivShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShareIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvShareHintText;
      AppCompatTextView tvShareHintText = ViewBindings.findChildViewById(rootView, id);
      if (tvShareHintText == null) {
        break missingId;
      }

      id = R.id.vShadowBottom;
      RView vShadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (vShadowBottom == null) {
        break missingId;
      }

      id = R.id.vShadowTop;
      RView vShadowTop = ViewBindings.findChildViewById(rootView, id);
      if (vShadowTop == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return means all eight children were found.
      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Requires the layout root to be a ScrollView; any other root type throws ClassCastException
      // here.
      return new ViewChatSelectTextShareBinding((ScrollView) rootView, flContent, ivQrCode,
          ivShareIcon, tvContent, tvShareHintText, vShadowBottom, vShadowTop, viewLine);
    }
    // getResourceName gives the full package:type/entry form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
