/*
 * Holds a typed reference to each view of one chat turn layout, so callers reach the views without
 * searching by id. The references are the root ConstraintLayout, 30 child views and one nested
 * binding. inflate creates the layout and hands its root to bind, or a caller runs bind on a view
 * that already has this layout. bind resolves 31 ids in a fixed order and stops at the first
 * absent one, so it never returns a binding with a null field.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.ixvatia.chat.R;
import com.ixvatia.chat.ui.chat.rv.answer.AItemMdRV;
import com.ixvatia.chat.ui.chat.view.AiSearchContentView;
import com.ixvatia.chat.ui.chat.view.AnswerLoadingView;
import com.ixvatia.chat.ui.chat.view.AnswerLoadingViewV2;
import com.ixvatia.view.SuggestedQuestionLayout;

/**
 * Every field is final and set once by the constructor, so a binding keeps pointing at the same
 * view objects; a fresh inflation needs a fresh binding.
 */
public final class FragmentChatV2TurnItemBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind fills it by casting the view it receives, so a
   * root of another class fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AItemMdRV answerContentRv;

  @NonNull
  public final AnswerLoadingViewV2 answerLoading;

  @NonNull
  public final TextView answerStatus;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final ImageButton btnMore;

  /**
   * Filled from the id btn_next, and btnPre from btn_pre; the two viewSelectArea fields likewise
   * come from snake_case ids, so search the layout for those spellings.
   */
  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPre;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ImageView btnTts;

  @NonNull
  public final ImageView ivAnswerSelect;

  @NonNull
  public final RImageView ivFileImage;

  @NonNull
  public final ImageView ivQuestionSelect;

  @NonNull
  public final AiSearchContentView layoutAiSearch;

  @NonNull
  public final RelativeLayout layoutAnswer;

  @NonNull
  public final RelativeLayout layoutAnswerRoot;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final FrameLayout layoutCapability;

  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * Unlike every other field, this holds a binding and not a view. Its root is the view found
   * under the layoutFile id, and its own fields reach that view's children.
   */
  @NonNull
  public final FragmentChatV2InputCapabilityUploadFileItemBinding layoutFile;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final RelativeLayout layoutQueryRoot;

  @NonNull
  public final Space layoutSpace;

  @NonNull
  public final SuggestedQuestionLayout layoutSuggestedQuestion;

  /**
   * Filled from the id questionContentTv, not an id spelled like the field, so this is the id to
   * look for in the layout.
   */
  @NonNull
  public final RTextView questionContent;

  @NonNull
  public final ImageView questionErr;

  @NonNull
  public final ProgressBar questionLoading;

  @NonNull
  public final RelativeLayout rlQuestionRoot;

  @NonNull
  public final AnswerLoadingView suggestedLoading;

  @NonNull
  public final TextView tvLoginText;

  @NonNull
  public final View viewSelectAreaAnswer;

  @NonNull
  public final View viewSelectAreaQuery;

  /**
   * Stores the given views without checking them. Only bind guarantees that none is null, so a
   * direct caller of this constructor has to supply every view itself.
   */
  public FragmentChatV2TurnItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AItemMdRV answerContentRv, @NonNull AnswerLoadingViewV2 answerLoading,
      @NonNull TextView answerStatus, @NonNull ImageView btnFavorite,
      @NonNull ImageButton btnMore, @NonNull ImageButton btnNext, @NonNull ImageButton btnPre,
      @NonNull ImageButton btnShare, @NonNull ImageView btnTts, @NonNull ImageView ivAnswerSelect,
      @NonNull RImageView ivFileImage, @NonNull ImageView ivQuestionSelect,
      @NonNull AiSearchContentView layoutAiSearch, @NonNull RelativeLayout layoutAnswer,
      @NonNull RelativeLayout layoutAnswerRoot, @NonNull LinearLayout layoutBtn,
      @NonNull FrameLayout layoutCapability, @NonNull ConstraintLayout layoutContent,
      @NonNull FragmentChatV2InputCapabilityUploadFileItemBinding layoutFile,
      @NonNull LinearLayout layoutLogin, @NonNull RelativeLayout layoutQueryRoot,
      @NonNull Space layoutSpace, @NonNull SuggestedQuestionLayout layoutSuggestedQuestion,
      @NonNull RTextView questionContent, @NonNull ImageView questionErr,
      @NonNull ProgressBar questionLoading, @NonNull RelativeLayout rlQuestionRoot,
      @NonNull AnswerLoadingView suggestedLoading, @NonNull TextView tvLoginText,
      @NonNull View viewSelectAreaAnswer, @NonNull View viewSelectAreaQuery) {
    this.rootView = rootView;
    this.answerContentRv = answerContentRv;
    this.answerLoading = answerLoading;
    this.answerStatus = answerStatus;
    this.btnFavorite = btnFavorite;
    this.btnMore = btnMore;
    this.btnNext = btnNext;
    this.btnPre = btnPre;
    this.btnShare = btnShare;
    this.btnTts = btnTts;
    this.ivAnswerSelect = ivAnswerSelect;
    this.ivFileImage = ivFileImage;
    this.ivQuestionSelect = ivQuestionSelect;
    this.layoutAiSearch = layoutAiSearch;
    this.layoutAnswer = layoutAnswer;
    this.layoutAnswerRoot = layoutAnswerRoot;
    this.layoutBtn = layoutBtn;
    this.layoutCapability = layoutCapability;
    this.layoutContent = layoutContent;
    this.layoutFile = layoutFile;
    this.layoutLogin = layoutLogin;
    this.layoutQueryRoot = layoutQueryRoot;
    this.layoutSpace = layoutSpace;
    this.layoutSuggestedQuestion = layoutSuggestedQuestion;
    this.questionContent = questionContent;
    this.questionErr = questionErr;
    this.questionLoading = questionLoading;
    this.rlQuestionRoot = rlQuestionRoot;
    this.suggestedLoading = suggestedLoading;
    this.tvLoginText = tvLoginText;
    this.viewSelectAreaAnswer = viewSelectAreaAnswer;
    this.viewSelectAreaQuery = viewSelectAreaQuery;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater builds no LayoutParams for the root from its layout
   * attributes; the container the root is later added to supplies them.
   */
  @NonNull
  public static FragmentChatV2TurnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static FragmentChatV2TurnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. parent is passed only so the inflater can build the root's
    // LayoutParams for that parent type, and the optional attach is then done by hand, so bind
    // sees the same root in both cases.
    View root = inflater.inflate(R.layout.fragment_chat_v2_turn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if it throws while attachToParent is true, the root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Each lookup first stores its id in id and then searches; the first null leaves the labeled
   * block with that id still set. Example: answerContentRv and answerLoading are found but
   * answerStatus is not, so id holds the answerStatus id and the thrown message ends in its
   * resource name.
   */
  @NonNull
  public static FragmentChatV2TurnItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id and ends in the exception below.
    int id;
    // The block can only be left by a break, because its last statement is the return; so the code
    // after it runs only for a missing view.
    missingId: {
      id = R.id.answerContentRv;
      // findChildViewById searches the children of rootView and returns null if rootView is not a
      // ViewGroup. A view of the wrong class under a matching id throws ClassCastException at this
      // assignment and does not reach the missing-view path.
      AItemMdRV answerContentRv = ViewBindings.findChildViewById(rootView, id);
      if (answerContentRv == null) {
        break missingId;
      }

      id = R.id.answerLoading;
      AnswerLoadingViewV2 answerLoading = ViewBindings.findChildViewById(rootView, id);
      if (answerLoading == null) {
        break missingId;
      }

      id = R.id.answerStatus;
      TextView answerStatus = ViewBindings.findChildViewById(rootView, id);
      if (answerStatus == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      ImageView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_pre;
      ImageButton btnPre = ViewBindings.findChildViewById(rootView, id);
      if (btnPre == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnTts;
      ImageView btnTts = ViewBindings.findChildViewById(rootView, id);
      if (btnTts == null) {
        break missingId;
      }

      id = R.id.ivAnswerSelect;
      ImageView ivAnswerSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerSelect == null) {
        break missingId;
      }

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

      id = R.id.layoutAiSearch;
      AiSearchContentView layoutAiSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiSearch == null) {
        break missingId;
      }

      id = R.id.layoutAnswer;
      RelativeLayout layoutAnswer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnswer == null) {
        break missingId;
      }

      id = R.id.layoutAnswerRoot;
      RelativeLayout layoutAnswerRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnswerRoot == null) {
        break missingId;
      }

      id = R.id.layoutBtn;
      LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layoutCapability;
      FrameLayout layoutCapability = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapability == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutFile;
      // Kept as a plain View, since only the nested binding below needs its real type.
      View layoutFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutFile == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. It runs before the
      // later lookups, so anything it throws ends this bind early.
      FragmentChatV2InputCapabilityUploadFileItemBinding binding_layoutFile = FragmentChatV2InputCapabilityUploadFileItemBinding.bind(layoutFile);

      id = R.id.layoutLogin;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layoutQueryRoot;
      RelativeLayout layoutQueryRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutQueryRoot == null) {
        break missingId;
      }

      id = R.id.layoutSpace;
      Space layoutSpace = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpace == null) {
        break missingId;
      }

      id = R.id.layoutSuggestedQuestion;
      SuggestedQuestionLayout layoutSuggestedQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuggestedQuestion == null) {
        break missingId;
      }

      id = R.id.questionContentTv;
      RTextView questionContent = ViewBindings.findChildViewById(rootView, id);
      if (questionContent == null) {
        break missingId;
      }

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

      id = R.id.suggestedLoading;
      AnswerLoadingView suggestedLoading = ViewBindings.findChildViewById(rootView, id);
      if (suggestedLoading == null) {
        break missingId;
      }

      id = R.id.tvLoginText;
      TextView tvLoginText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginText == null) {
        break missingId;
      }

      id = R.id.view_select_area_answer;
      View viewSelectAreaAnswer = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectAreaAnswer == null) {
        break missingId;
      }

      id = R.id.view_select_area_query;
      View viewSelectAreaQuery = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectAreaQuery == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Neighbours often share a type, such as
      // the four ImageButtons or the RelativeLayouts, so a swapped pair would still compile and
      // silently bind the wrong views.
      return new FragmentChatV2TurnItemBinding((ConstraintLayout) rootView, answerContentRv,
          answerLoading, answerStatus, btnFavorite, btnMore, btnNext, btnPre, btnShare, btnTts,
          ivAnswerSelect, ivFileImage, ivQuestionSelect, layoutAiSearch, layoutAnswer,
          layoutAnswerRoot, layoutBtn, layoutCapability, layoutContent, binding_layoutFile,
          layoutLogin, layoutQueryRoot, layoutSpace, layoutSuggestedQuestion, questionContent,
          questionErr, questionLoading, rlQuestionRoot, suggestedLoading, tvLoginText,
          viewSelectAreaAnswer, viewSelectAreaQuery);
    }
    // getResourceName turns the id into its package:type/entry form. The local missingId does not
    // clash with the label of the same name, since Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the name of the first absent id, so a layout lacking
    // several views reports only one per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
