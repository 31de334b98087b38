/*
 * Binds the chat opening-remark answer layout, a ScrollView root holding sixteen required child
 * views. These cover the bot avatar and name, the normal and "super" remark variants, a
 * recommended-bot list with its RecyclerView, two suggested-question layouts, a share button and
 * description texts. Callers inflate or bind once and then reach every child through the public
 * final fields. Every inflate path hands the root to bind. bind resolves the children in a fixed
 * order and rejects the whole layout if any one is absent, so a caller never receives a binding
 * with a null field.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;
import com.ixvatia.chat.R;
import com.ixvatia.view.SuggestedQuestionLayout;

/**
 * Keeps only references to views inside the inflated tree, so a binding is valid exactly as long
 * as that view tree is.
 */
public final class ChatItemOpenRemarkAnswerBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView ivBotAvatar;

  @NonNull
  public final RView layoutBotAvatar;

  @NonNull
  public final LinearLayout layoutBotName;

  @NonNull
  public final ConstraintLayout layoutNormalOpenRemark;

  @NonNull
  public final RConstraintLayout layoutRecommendBotList;

  @NonNull
  public final RFrameLayout layoutRecommendBotRoot;

  @NonNull
  public final RecyclerView layoutRecommendBotRv;

  /**
   * layoutSq and layoutSuggestedQuestion share a type but come from separate ids, so they are two
   * different views. Code that fills one must not assume it has filled the other.
   */
  @NonNull
  public final SuggestedQuestionLayout layoutSq;

  @NonNull
  public final SuggestedQuestionLayout layoutSuggestedQuestion;

  @NonNull
  public final LinearLayout layoutSuperOpenRemark;

  @NonNull
  public final RTextView shareBot;

  @NonNull
  public final TextView superOpenRemarkBotDesc;

  @NonNull
  public final TextView superOpenRemarkBotFullDesc;

  @NonNull
  public final ImageView superOpenRemarkBotIcon;

  @NonNull
  public final TextView tvBotName;

  @NonNull
  public final RTextView tvBotOpenRemark;

  /**
   * Takes already-resolved views and does no checking of its own. When the constructor is called
   * directly rather than through bind, the caller is responsible for the non-null contract.
   */
  public ChatItemOpenRemarkAnswerBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivBotAvatar, @NonNull RView layoutBotAvatar,
      @NonNull LinearLayout layoutBotName, @NonNull ConstraintLayout layoutNormalOpenRemark,
      @NonNull RConstraintLayout layoutRecommendBotList,
      @NonNull RFrameLayout layoutRecommendBotRoot, @NonNull RecyclerView layoutRecommendBotRv,
      @NonNull SuggestedQuestionLayout layoutSq,
      @NonNull SuggestedQuestionLayout layoutSuggestedQuestion,
      @NonNull LinearLayout layoutSuperOpenRemark, @NonNull RTextView shareBot,
      @NonNull TextView superOpenRemarkBotDesc, @NonNull TextView superOpenRemarkBotFullDesc,
      @NonNull ImageView superOpenRemarkBotIcon, @NonNull TextView tvBotName,
      @NonNull RTextView tvBotOpenRemark) {
    this.rootView = rootView;
    this.ivBotAvatar = ivBotAvatar;
    this.layoutBotAvatar = layoutBotAvatar;
    this.layoutBotName = layoutBotName;
    this.layoutNormalOpenRemark = layoutNormalOpenRemark;
    this.layoutRecommendBotList = layoutRecommendBotList;
    this.layoutRecommendBotRoot = layoutRecommendBotRoot;
    this.layoutRecommendBotRv = layoutRecommendBotRv;
    this.layoutSq = layoutSq;
    this.layoutSuggestedQuestion = layoutSuggestedQuestion;
    this.layoutSuperOpenRemark = layoutSuperOpenRemark;
    this.shareBot = shareBot;
    this.superOpenRemarkBotDesc = superOpenRemarkBotDesc;
    this.superOpenRemarkBotFullDesc = superOpenRemarkBotFullDesc;
    this.superOpenRemarkBotIcon = superOpenRemarkBotIcon;
    this.tvBotName = tvBotName;
    this.tvBotOpenRemark = tvBotOpenRemark;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemOpenRemarkAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view tree. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemOpenRemarkAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below gives the same result as attaching during
    // inflation, while still letting parent supply layout parameters. If the inflated root is not
    // a ScrollView, the cast in bind fails with ClassCastException.
    View root = inflater.inflate(R.layout.chat_item_open_remark_answer, parent, false);
    if (attachToParent) {
      // Reached with a null parent only when attachToParent is true, which causes a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemOpenRemarkAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its resource id in id and then breaks out on null. The code after
    // the block can therefore report exactly which view was missing without tracking anything
    // else.
    missingId: {
      // Views are resolved beneath rootView, in declaration order. If several ids are missing,
      // only the first one in this order is reported. For example, with both shareBot and
      // tvBotName absent, the message names shareBot, because shareBot is checked earlier.
      id = R.id.ivBotAvatar;
      ImageView ivBotAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBotAvatar == null) {
        break missingId;
      }

      id = R.id.layoutBotAvatar;
      RView layoutBotAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotAvatar == null) {
        break missingId;
      }

      id = R.id.layoutBotName;
      LinearLayout layoutBotName = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotName == null) {
        break missingId;
      }

      id = R.id.layoutNormalOpenRemark;
      ConstraintLayout layoutNormalOpenRemark = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormalOpenRemark == null) {
        break missingId;
      }

      id = R.id.layoutRecommendBotList;
      RConstraintLayout layoutRecommendBotList = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendBotList == null) {
        break missingId;
      }

      id = R.id.layoutRecommendBotRoot;
      RFrameLayout layoutRecommendBotRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendBotRoot == null) {
        break missingId;
      }

      id = R.id.layoutRecommendBotRv;
      RecyclerView layoutRecommendBotRv = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendBotRv == null) {
        break missingId;
      }

      // The two suggested-question lookups succeed only if the layout defines both the layoutSq
      // and layoutSuggestedQuestion ids.
      id = R.id.layoutSq;
      SuggestedQuestionLayout layoutSq = ViewBindings.findChildViewById(rootView, id);
      if (layoutSq == null) {
        break missingId;
      }

      id = R.id.layoutSuggestedQuestion;
      SuggestedQuestionLayout layoutSuggestedQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuggestedQuestion == null) {
        break missingId;
      }

      id = R.id.layoutSuperOpenRemark;
      LinearLayout layoutSuperOpenRemark = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuperOpenRemark == null) {
        break missingId;
      }

      id = R.id.shareBot;
      RTextView shareBot = ViewBindings.findChildViewById(rootView, id);
      if (shareBot == null) {
        break missingId;
      }

      id = R.id.superOpenRemarkBotDesc;
      TextView superOpenRemarkBotDesc = ViewBindings.findChildViewById(rootView, id);
      if (superOpenRemarkBotDesc == null) {
        break missingId;
      }

      id = R.id.superOpenRemarkBotFullDesc;
      TextView superOpenRemarkBotFullDesc = ViewBindings.findChildViewById(rootView, id);
      if (superOpenRemarkBotFullDesc == null) {
        break missingId;
      }

      id = R.id.superOpenRemarkBotIcon;
      ImageView superOpenRemarkBotIcon = ViewBindings.findChildViewById(rootView, id);
      if (superOpenRemarkBotIcon == null) {
        break missingId;
      }

      id = R.id.tvBotName;
      TextView tvBotName = ViewBindings.findChildViewById(rootView, id);
      if (tvBotName == null) {
        break missingId;
      }

      id = R.id.tvBotOpenRemark;
      RTextView tvBotOpenRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvBotOpenRemark == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups are non-null. The root is cast without a type
      // check, so binding a root that is not a ScrollView throws ClassCastException rather than
      // the missing-view error.
      return new ChatItemOpenRemarkAnswerBinding((ScrollView) rootView, ivBotAvatar, layoutBotAvatar,
          layoutBotName, layoutNormalOpenRemark, layoutRecommendBotList, layoutRecommendBotRoot,
          layoutRecommendBotRv, layoutSq, layoutSuggestedQuestion, layoutSuperOpenRemark, shareBot,
          superOpenRemarkBotDesc, superOpenRemarkBotFullDesc, superOpenRemarkBotIcon, tvBotName,
          tvBotOpenRemark);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // is readable without looking up the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
