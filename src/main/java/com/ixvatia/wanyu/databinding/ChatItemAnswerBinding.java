/*
 * Binds the chat_item_answer layout, rooted at a RelativeLayout, to eighteen typed child views
 * plus the root. inflate reads the layout without attaching it, optionally adds it to a parent,
 * and hands the root to bind. bind looks up each child id in a fixed order and stops at the first
 * one missing. The instance is built only after every lookup succeeds, so every field is non-null
 * once an instance exists; a layout lacking any of these ids makes bind throw instead.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvatia.wanyu.R;
import com.ixvatia.wanyu.ui.chat.rv.adapter.answer.AItemMdRV;
import com.ixvatia.wanyu.ui.chat.rv.view.AnswerLoadingView;
import com.ixvatia.wanyu.ui.chat.rv.view.AnswerLoadingViewV2;
import com.ixvatia.wanyu.ui.chat.rv.view.SuggestedQuestionLayout;

public final class ChatItemAnswerBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind fills it by casting the view it was given, so it is
   * the same object that was passed to bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AnswerLoadingViewV2 answerLoadingView;

  @NonNull
  public final TextView answerStatus;

  @NonNull
  public final ImageView answerSelectIcon;

  @NonNull
  public final RelativeLayout answerLayout;

  @NonNull
  public final AItemMdRV answerContent;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final LottieAnimationView ttsAnimation;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final SuggestedQuestionLayout suggestedQuestionLayout;

  @NonNull
  public final AnswerLoadingView suggestedLoadingView;

  @NonNull
  public final View selectArea;

  /**
   * Parameter order differs from field declaration order, with answerContent placed late among the
   * layouts. bind passes its locals in exactly this order, so reordering either side would still
   * compile whenever types match, such as among the four ImageButtons, and bind the wrong views.
   */
  public ChatItemAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull AnswerLoadingViewV2 answerLoadingView, @NonNull TextView answerStatus,
      @NonNull ImageView likeButton, @NonNull ImageButton moreButton,
      @NonNull ImageButton nextButton, @NonNull ImageButton previousButton,
      @NonNull ImageButton shareButton, @NonNull LottieAnimationView ttsAnimation,
      @NonNull ImageView answerSelectIcon, @NonNull RelativeLayout answerLayout,
      @NonNull LinearLayout buttonLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout loginLayout, @NonNull SuggestedQuestionLayout suggestedQuestionLayout,
      @NonNull AnswerLoadingView suggestedLoadingView, @NonNull AItemMdRV answerContent,
      @NonNull TextView loginText, @NonNull View selectArea) {
    this.rootView = rootView;
    this.answerLoadingView = answerLoadingView;
    this.answerStatus = answerStatus;
    this.answerSelectIcon = answerSelectIcon;
    this.answerLayout = answerLayout;
    this.answerContent = answerContent;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.likeButton = likeButton;
    this.moreButton = moreButton;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.shareButton = shareButton;
    this.ttsAnimation = ttsAnimation;
    this.loginLayout = loginLayout;
    this.loginText = loginText;
    this.suggestedQuestionLayout = suggestedQuestionLayout;
    this.suggestedLoadingView = suggestedLoadingView;
    this.selectArea = selectArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the inflated root instead of the parent while
    // the parent still supplies layout params; with attachToParent true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.chat_item_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAnswerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order written, so when several views are missing the exception names the
    // earliest one here; for example, a layout lacking both btnMore and btnShare reports btnMore.
    missingId: {
      id = R.id.answerLoading;
      // The null check only covers an absent id; a view of the wrong class under an id fails the
      // generic lookup's cast with ClassCastException at the assignment instead.
      AnswerLoadingViewV2 answerLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (answerLoadingView == null) {
        break missingId;
      }

      id = R.id.answerStatus;
      TextView answerStatus = ViewBindings.findChildViewById(rootView, id);
      if (answerStatus == null) {
        break missingId;
      }

      id = R.id.btnLike;
      // btnLike is bound as an ImageView rather than an ImageButton, so any ImageView, ImageButton
      // included, satisfies this lookup.
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.btn_pre;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.btnTts;
      // This id is bound as a LottieAnimationView, so callers get the Lottie animation API on it
      // rather than a button type.
      LottieAnimationView ttsAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ttsAnimation == null) {
        break missingId;
      }

      id = R.id.ivAnswerSelect;
      ImageView answerSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (answerSelectIcon == null) {
        break missingId;
      }

      id = R.id.layoutAnswer;
      RelativeLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.layoutBtn;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layoutLogin;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.layoutSuggestedQuestion;
      SuggestedQuestionLayout suggestedQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestedQuestionLayout == null) {
        break missingId;
      }

      id = R.id.suggestedLoading;
      AnswerLoadingView suggestedLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (suggestedLoadingView == null) {
        break missingId;
      }

      id = R.id.tvAnswerContent;
      AItemMdRV answerContent = ViewBindings.findChildViewById(rootView, id);
      if (answerContent == null) {
        break missingId;
      }

      id = R.id.tvLoginText;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.view_select_area;
      // view_select_area is only required to be some View; no narrower type is checked for it.
      View selectArea = ViewBindings.findChildViewById(rootView, id);
      if (selectArea == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout; it
      // runs last, after all eighteen child lookups have succeeded.
      return new ChatItemAnswerBinding((RelativeLayout) rootView, answerLoadingView, answerStatus,
          likeButton, moreButton, nextButton, previousButton, shareButton, ttsAnimation,
          answerSelectIcon, answerLayout, buttonLayout, contentLayout, loginLayout,
          suggestedQuestionLayout, suggestedLoadingView, answerContent, loginText, selectArea);
    }
    // Reached only through a break; getResourceName turns the id left by the failing lookup into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
