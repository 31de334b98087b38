/*
 * Binds the twelve required children of the chat_item_answer_html layout, plus its
 * ConstraintLayout root, to typed final fields so callers can update them directly. The children
 * include three RView backgrounds, the GravityAdjustingTextView code, text views, icons, a
 * progress bar and nested layouts. Both inflate overloads inflate that layout and then call bind.
 * bind can also wrap a root that was inflated elsewhere. bind fills the fields in a fixed order.
 * It only builds the binding when every view was found. Otherwise it throws an exception naming
 * the first missing id.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;
import com.ixvatia.view.textview.GravityAdjustingTextView;

public final class ChatItemAnswerHtmlBinding implements ViewBinding {
  /**
   * Top view of the layout and the value of getRoot; all other fields are its descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RView bg1;

  @NonNull
  public final RView bg2;

  @NonNull
  public final RView bg3;

  @NonNull
  public final GravityAdjustingTextView code;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView htmlFinishIcon;

  @NonNull
  public final ProgressBar htmlLoading;

  @NonNull
  public final ConstraintLayout htmlResultLayout;

  @NonNull
  public final TextView htmlTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout statusLayout;

  @NonNull
  public final TextView title;

  public ChatItemAnswerHtmlBinding(@NonNull ConstraintLayout rootView, @NonNull RView bg1,
      @NonNull RView bg2, @NonNull RView bg3, @NonNull GravityAdjustingTextView code,
      @NonNull TextView content, @NonNull ImageView htmlFinishIcon,
      @NonNull ProgressBar htmlLoading, @NonNull ConstraintLayout htmlResultLayout,
      @NonNull TextView htmlTitle, @NonNull ImageView icon, @NonNull FrameLayout statusLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.bg3 = bg3;
    this.code = code;
    this.content = content;
    this.htmlFinishIcon = htmlFinishIcon;
    this.htmlLoading = htmlLoading;
    this.htmlResultLayout = htmlResultLayout;
    this.htmlTitle = htmlTitle;
    this.icon = icon;
    this.statusLayout = statusLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the call returns the new root rather than the parent; attaching, when
    // asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.chat_item_answer_html, parent, false);
    // Callers passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAnswerHtmlBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here before searching, so the code after the labeled block can
    // report which view was missing.
    int id;
    // The labeled block lets any failed lookup skip the remaining ones and the constructor call,
    // jumping straight to the error path.
    missingId: {
      id = R.id.bg1;
      RView bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.bg2;
      RView bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.bg3;
      RView bg3 = ViewBindings.findChildViewById(rootView, id);
      if (bg3 == null) {
        break missingId;
      }

      id = R.id.code;
      GravityAdjustingTextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.htmlFinishIcon;
      ImageView htmlFinishIcon = ViewBindings.findChildViewById(rootView, id);
      if (htmlFinishIcon == null) {
        break missingId;
      }

      id = R.id.htmlLoading;
      ProgressBar htmlLoading = ViewBindings.findChildViewById(rootView, id);
      if (htmlLoading == null) {
        break missingId;
      }

      id = R.id.htmlResultLayout;
      ConstraintLayout htmlResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (htmlResultLayout == null) {
        break missingId;
      }

      id = R.id.htmlTitle;
      TextView htmlTitle = ViewBindings.findChildViewById(rootView, id);
      if (htmlTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      FrameLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast expects the top view to be a
      // ConstraintLayout.
      return new ChatItemAnswerHtmlBinding((ConstraintLayout) rootView, bg1, bg2, bg3, code,
          content, htmlFinishIcon, htmlLoading, htmlResultLayout, htmlTitle, icon, statusLayout,
          title);
    }
    // Example: if htmlLoading and title are both missing, the break happens at htmlLoading, so id
    // is R.id.htmlLoading and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
