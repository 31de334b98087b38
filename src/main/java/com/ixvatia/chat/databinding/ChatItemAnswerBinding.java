/*
 * Holds typed references to the views of the chat answer item layout so callers reach them without
 * repeated id lookups. An instance comes from inflate, which builds the layout and hands its root
 * to bind, or from bind alone on a view that already holds this layout. bind looks up each
 * required child by id in a fixed order and fails with the resource name of the first one not
 * found, so a binding it returns has every field set. The root must be an
 * ExposureConstraintLayout, and btnXbb holds a nested binding for an included layout rather than a
 * view.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.chat.R;
import com.ixvatia.chat.ui.chat.rv.answer.AItemMdRV;
import com.ixvatia.chat.ui.chat.view.AiSearchContentView;
import com.ixvatia.chat.ui.chat.view.AnswerLoadingView;
import com.ixvatia.chat.ui.chat.view.agentthink.AnimatedGradientTextView;
import com.ixvatia.chat.widget.ChatAnswerCoinsView;
import com.ixvatia.view.SuggestedQuestionLayout;

public final class ChatItemAnswerBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; bind casts the passed view to this class, so a root of
   * any other class fails there with ClassCastException.
   */
  @NonNull
  public final ExposureConstraintLayout rootView;

  @NonNull
  public final AnswerLoadingView answerLoading;

  @NonNull
  public final TextView answerStatus;

  /**
   * A ConstraintLayout helper that positions other views against the outer edge of the views it
   * references; it is found and stored like any other child.
   */
  @NonNull
  public final Barrier brAgent;

  @NonNull
  public final AppCompatImageView btnCopy;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPre;

  @NonNull
  public final AppCompatImageView btnRegenerate;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView btnTts;

  /**
   * Not a view but the binding of the included layout whose root has id btnXbb; its inner views
   * are reached through this object.
   */
  @NonNull
  public final ChatItemAnswerXbbBinding btnXbb;

  @NonNull
  public final ChatAnswerCoinsView coinsView;

  @NonNull
  public final TextView deepResearchLayout;

  @NonNull
  public final ImageView ivAgentArrow;

  @NonNull
  public final ImageView ivAnswerSelect;

  @NonNull
  public final ImageView ivBotAvatar;

  @NonNull
  public final RConstraintLayout layoutAgent;

  @NonNull
  public final AiSearchContentView layoutAiSearch;

  @NonNull
  public final ConstraintLayout layoutAnswer;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final Barrier layoutContentBarrier;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final SuggestedQuestionLayout layoutSuggestedQuestion;

  @NonNull
  public final RecyclerView rvAgent;

  @NonNull
  public final AnimatedGradientTextView tvAgentTitle;

  @NonNull
  public final AItemMdRV tvAnswerContent;

  @NonNull
  public final TextView tvLoginText;

  @NonNull
  public final View viewClick;

  @NonNull
  public final View viewSelectArea;

  /**
   * Stores each argument as given, with no checks of its own; bind calls it only after every
   * lookup has returned a non-null view.
   */
  public ChatItemAnswerBinding(@NonNull ExposureConstraintLayout rootView,
      @NonNull AnswerLoadingView answerLoading, @NonNull TextView answerStatus,
      @NonNull Barrier brAgent, @NonNull AppCompatImageView btnCopy, @NonNull ImageView btnMore,
      @NonNull ImageView btnNext, @NonNull ImageView btnPre,
      @NonNull AppCompatImageView btnRegenerate, @NonNull ImageView btnShare,
      @NonNull ImageView btnTts, @NonNull ChatItemAnswerXbbBinding btnXbb,
      @NonNull ChatAnswerCoinsView coinsView, @NonNull TextView deepResearchLayout,
      @NonNull ImageView ivAgentArrow, @NonNull ImageView ivAnswerSelect,
      @NonNull ImageView ivBotAvatar, @NonNull RConstraintLayout layoutAgent,
      @NonNull AiSearchContentView layoutAiSearch, @NonNull ConstraintLayout layoutAnswer,
      @NonNull LinearLayout layoutBtn, @NonNull ConstraintLayout layoutContent,
      @NonNull Barrier layoutContentBarrier, @NonNull LinearLayout layoutLogin,
      @NonNull SuggestedQuestionLayout layoutSuggestedQuestion, @NonNull RecyclerView rvAgent,
      @NonNull AnimatedGradientTextView tvAgentTitle, @NonNull AItemMdRV tvAnswerContent,
      @NonNull TextView tvLoginText, @NonNull View viewClick, @NonNull View viewSelectArea) {
    this.rootView = rootView;
    this.answerLoading = answerLoading;
    this.answerStatus = answerStatus;
    this.brAgent = brAgent;
    this.btnCopy = btnCopy;
    this.btnMore = btnMore;
    this.btnNext = btnNext;
    this.btnPre = btnPre;
    this.btnRegenerate = btnRegenerate;
    this.btnShare = btnShare;
    this.btnTts = btnTts;
    this.btnXbb = btnXbb;
    this.coinsView = coinsView;
    this.deepResearchLayout = deepResearchLayout;
    this.ivAgentArrow = ivAgentArrow;
    this.ivAnswerSelect = ivAnswerSelect;
    this.ivBotAvatar = ivBotAvatar;
    this.layoutAgent = layoutAgent;
    this.layoutAiSearch = layoutAiSearch;
    this.layoutAnswer = layoutAnswer;
    this.layoutBtn = layoutBtn;
    this.layoutContent = layoutContent;
    this.layoutContentBarrier = layoutContentBarrier;
    this.layoutLogin = layoutLogin;
    this.layoutSuggestedQuestion = layoutSuggestedQuestion;
    this.rvAgent = rvAgent;
    this.tvAgentTitle = tvAgentTitle;
    this.tvAnswerContent = tvAnswerContent;
    this.tvLoginText = tvLoginText;
    this.viewClick = viewClick;
    this.viewSelectArea = viewSelectArea;
  }

  /**
   * Returns the root already typed as ExposureConstraintLayout, so callers can use that class
   * without a cast.
   */
  @Override
  @NonNull
  public ExposureConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root have no container to be
   * resolved against; prefer the three-argument form when the parent is known.
   */
  @NonNull
  public static ChatItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root rather than parent; a
    // non-null parent still supplies the root's layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.chat_item_answer, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh root means a layout that lacks a required id fails right after inflation
    // rather than later on first use.
    return bind(root);
  }

  /**
   * Finds the views in an already inflated hierarchy and creates none, so it also serves views
   * inflated outside this class.
   */
  @NonNull
  public static ChatItemAnswerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the throw with id still naming the missing view. Lookups run in field
    // order, so if several are missing only the first is reported; with answerStatus and btnCopy
    // both absent, the message names answerStatus.
    missingId: {
      id = R.id.answerLoading;
      // findChildViewById searches the views beneath rootView, not rootView itself, and yields
      // null when none has the id; the result is cast to the declared type, so a view of another
      // class fails here with ClassCastException.
      AnswerLoadingView answerLoading = ViewBindings.findChildViewById(rootView, id);
      if (answerLoading == null) {
        break missingId;
      }

      id = R.id.answerStatus;
      TextView answerStatus = ViewBindings.findChildViewById(rootView, id);
      if (answerStatus == null) {
        break missingId;
      }

      id = R.id.br_agent;
      Barrier brAgent = ViewBindings.findChildViewById(rootView, id);
      if (brAgent == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      AppCompatImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_pre;
      ImageView btnPre = ViewBindings.findChildViewById(rootView, id);
      if (btnPre == null) {
        break missingId;
      }

      id = R.id.btnRegenerate;
      AppCompatImageView btnRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnRegenerate == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnTts;
      ImageView btnTts = ViewBindings.findChildViewById(rootView, id);
      if (btnTts == null) {
        break missingId;
      }

      id = R.id.btnXbb;
      // Looked up as a plain View because it is the root of an included layout, which the next
      // line wraps.
      View btnXbb = ViewBindings.findChildViewById(rootView, id);
      if (btnXbb == null) {
        break missingId;
      }
      // Builds the included layout's binding from that root before the remaining lookups here run;
      // the binding, not the view, is what the btnXbb field receives.
      ChatItemAnswerXbbBinding binding_btnXbb = ChatItemAnswerXbbBinding.bind(btnXbb);

      id = R.id.coinsView;
      ChatAnswerCoinsView coinsView = ViewBindings.findChildViewById(rootView, id);
      if (coinsView == null) {
        break missingId;
      }

      id = R.id.deepResearchLayout;
      TextView deepResearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (deepResearchLayout == null) {
        break missingId;
      }

      id = R.id.iv_agent_arrow;
      ImageView ivAgentArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAgentArrow == null) {
        break missingId;
      }

      id = R.id.ivAnswerSelect;
      ImageView ivAnswerSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerSelect == null) {
        break missingId;
      }

      id = R.id.iv_bot_avatar;
      ImageView ivBotAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBotAvatar == null) {
        break missingId;
      }

      id = R.id.layout_agent;
      RConstraintLayout layoutAgent = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgent == null) {
        break missingId;
      }

      id = R.id.layoutAiSearch;
      AiSearchContentView layoutAiSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiSearch == null) {
        break missingId;
      }

      id = R.id.layoutAnswer;
      ConstraintLayout layoutAnswer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnswer == null) {
        break missingId;
      }

      id = R.id.layoutBtn;
      LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutContentBarrier;
      Barrier layoutContentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentBarrier == null) {
        break missingId;
      }

      id = R.id.layoutLogin;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layoutSuggestedQuestion;
      SuggestedQuestionLayout layoutSuggestedQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuggestedQuestion == null) {
        break missingId;
      }

      id = R.id.rv_agent;
      RecyclerView rvAgent = ViewBindings.findChildViewById(rootView, id);
      if (rvAgent == null) {
        break missingId;
      }

      id = R.id.tv_agent_title;
      AnimatedGradientTextView tvAgentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgentTitle == null) {
        break missingId;
      }

      id = R.id.tvAnswerContent;
      AItemMdRV tvAnswerContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerContent == null) {
        break missingId;
      }

      id = R.id.tvLoginText;
      TextView tvLoginText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginText == null) {
        break missingId;
      }

      id = R.id.view_click;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      id = R.id.view_select_area;
      View viewSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectArea == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the argument order must match the
      // constructor's parameter order exactly, since many parameters share a type and a swap would
      // still compile.
      return new ChatItemAnswerBinding((ExposureConstraintLayout) rootView, answerLoading,
          answerStatus, brAgent, btnCopy, btnMore, btnNext, btnPre, btnRegenerate, btnShare, btnTts,
          binding_btnXbb, coinsView, deepResearchLayout, ivAgentArrow, ivAnswerSelect, ivBotAvatar,
          layoutAgent, layoutAiSearch, layoutAnswer, layoutBtn, layoutContent, layoutContentBarrier,
          layoutLogin, layoutSuggestedQuestion, rvAgent, tvAgentTitle, tvAnswerContent, tvLoginText,
          viewClick, viewSelectArea);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry, so
    // the message names the id to look for in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; the caller gets this unchecked exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
