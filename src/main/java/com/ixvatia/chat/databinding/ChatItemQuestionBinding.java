/*
 * Binds the user question row, a ConstraintLayout root with an image, a selection icon, an
 * included file-item layout, error and loading indicators, a question container, the content text
 * and a selectable area. Every inflate call hands its root to bind. bind resolves each id in a
 * fixed order, and the included file layout is wrapped in its own binding class before the later
 * lookups continue. Any missing id stops binding and is named in the thrown NullPointerException,
 * so a returned binding never has null fields.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ixvatia.chat.R;

public final class ChatItemQuestionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RImageView ivFileImage;

  @NonNull
  public final ImageView ivQuestionSelect;

  /**
   * Holds a nested binding rather than a raw view, so callers reach the included file item's
   * children through layoutFile's own fields.
   */
  @NonNull
  public final FragmentChatV2InputCapabilityUploadFileItemBinding layoutFile;

  @NonNull
  public final ImageView questionErr;

  @NonNull
  public final ProgressBar questionLoading;

  @NonNull
  public final RelativeLayout rlQuestionRoot;

  @NonNull
  public final TextView tvQuestionContent;

  @NonNull
  public final View viewSelectArea;

  /**
   * Performs no validation. Only bind guarantees that the views it passes in really belong to this
   * layout.
   */
  public ChatItemQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RImageView ivFileImage, @NonNull ImageView ivQuestionSelect,
      @NonNull FragmentChatV2InputCapabilityUploadFileItemBinding layoutFile,
      @NonNull ImageView questionErr, @NonNull ProgressBar questionLoading,
      @NonNull RelativeLayout rlQuestionRoot, @NonNull TextView tvQuestionContent,
      @NonNull View viewSelectArea) {
    this.rootView = rootView;
    this.ivFileImage = ivFileImage;
    this.ivQuestionSelect = ivQuestionSelect;
    this.layoutFile = layoutFile;
    this.questionErr = questionErr;
    this.questionLoading = questionLoading;
    this.rlQuestionRoot = rlQuestionRoot;
    this.tvQuestionContent = tvQuestionContent;
    this.viewSelectArea = viewSelectArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, and attached afterwards only on request. A null parent with
    // attachToParent set to true throws at addView.
    View root = inflater.inflate(R.layout.chat_item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivFileImage;
      RImageView ivFileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFileImage == null) {
        break missingId;
      }

      id = R.id.ivQuestionSelect;
      ImageView ivQuestionSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionSelect == null) {
        break missingId;
      }

      // The included layout is first found as a plain View under this root. It is then converted
      // by the nested binding's own bind before questionErr is checked, so a missing layoutFile id
      // stops everything after it.
      id = R.id.layoutFile;
      View layoutFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutFile == null) {
        break missingId;
      }
      FragmentChatV2InputCapabilityUploadFileItemBinding binding_layoutFile = FragmentChatV2InputCapabilityUploadFileItemBinding.bind(layoutFile);

      id = R.id.questionErr;
      ImageView questionErr = ViewBindings.findChildViewById(rootView, id);
      if (questionErr == null) {
        break missingId;
      }

      id = R.id.questionLoading;
      ProgressBar questionLoading = ViewBindings.findChildViewById(rootView, id);
      if (questionLoading == null) {
        break missingId;
      }

      id = R.id.rlQuestionRoot;
      RelativeLayout rlQuestionRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestionRoot == null) {
        break missingId;
      }

      // Underscore resource names map to camelCase fields: tv_question_content becomes
      // tvQuestionContent, and view_select_area becomes viewSelectArea.
      id = R.id.tv_question_content;
      TextView tvQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionContent == null) {
        break missingId;
      }

      id = R.id.view_select_area;
      View viewSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectArea == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw layoutFile view, into the constructor. The
      // unchecked cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ChatItemQuestionBinding((ConstraintLayout) rootView, ivFileImage, ivQuestionSelect,
          binding_layoutFile, questionErr, questionLoading, rlQuestionRoot, tvQuestionContent,
          viewSelectArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
