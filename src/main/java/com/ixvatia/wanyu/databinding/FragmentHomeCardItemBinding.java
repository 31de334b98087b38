/*
 * Binds a card item layout whose root is an ExposureLinearLayout and exposes twenty-one child
 * views as final fields. These are six TextViews, four ImageButtons, three ImageViews, three
 * LinearLayouts, three plain Views, one RelativeLayout and one SuggestedQuestionLayout. Instances
 * come from the inflate overloads, which inflate the item layout and pass the root to bind, or
 * from bind called directly on an existing view. bind looks up every child by id in a fixed order
 * and stops at the first absent one, throwing with its resource name, so a returned binding has
 * every field non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wp.exposure.view.ExposureLinearLayout;
import com.ixvatia.wanyu.R;
import com.ixvatia.wanyu.ui.chat.rv.view.SuggestedQuestionLayout;

public final class FragmentHomeCardItemBinding implements ViewBinding {
  /**
   * getRoot returns this with its ExposureLinearLayout type, so callers can use that class's own
   * methods without casting.
   */
  @NonNull
  public final ExposureLinearLayout rootView;

  /**
   * Declared as a TextView despite its btn prefix; bind casts the found view to TextView, so the
   * layout element must be one.
   */
  @NonNull
  public final TextView btnCardInfo;

  @NonNull
  public final ImageButton btnDislike;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final ImageButton btnLike;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final TextView content;

  /**
   * Typed as a plain View, and bind stores the lookup result without a cast, so any view class in
   * the layout is accepted here. The same holds for frameViewBottomOutSide and frameViewTop.
   */
  @NonNull
  public final View frameViewBottom;

  @NonNull
  public final View frameViewBottomOutSide;

  @NonNull
  public final View frameViewTop;

  @NonNull
  public final TextView from;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivBotAvatar;

  @NonNull
  public final LinearLayout layoutBot;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * bind casts the view with this id to SuggestedQuestionLayout, so the layout must use that class
   * or a subclass for it.
   */
  @NonNull
  public final SuggestedQuestionLayout sqLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvBotName;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final TextView userName;

  /**
   * Stores each view as given, with no checks. The parameters follow the order in which bind
   * passes them: the root first, then the fields alphabetically. Six parameters are TextViews and
   * three are plain Views, so swapping two arguments of the same type still compiles and silently
   * binds the wrong view.
   */
  public FragmentHomeCardItemBinding(@NonNull ExposureLinearLayout rootView,
      @NonNull TextView btnCardInfo, @NonNull ImageButton btnDislike,
      @NonNull ImageButton btnFavorite, @NonNull ImageButton btnLike,
      @NonNull ImageButton btnShare, @NonNull TextView content, @NonNull View frameViewBottom,
      @NonNull View frameViewBottomOutSide, @NonNull View frameViewTop, @NonNull TextView from,
      @NonNull ImageView image, @NonNull ImageView ivBotAvatar, @NonNull LinearLayout layoutBot,
      @NonNull LinearLayout layoutBottom, @NonNull SuggestedQuestionLayout sqLayout,
      @NonNull TextView title, @NonNull RelativeLayout topLayout, @NonNull TextView tvBotName,
      @NonNull ImageView userAvatar, @NonNull LinearLayout userLayout,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.btnCardInfo = btnCardInfo;
    this.btnDislike = btnDislike;
    this.btnFavorite = btnFavorite;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.content = content;
    this.frameViewBottom = frameViewBottom;
    this.frameViewBottomOutSide = frameViewBottomOutSide;
    this.frameViewTop = frameViewTop;
    this.from = from;
    this.image = image;
    this.ivBotAvatar = ivBotAvatar;
    this.layoutBot = layoutBot;
    this.layoutBottom = layoutBottom;
    this.sqLayout = sqLayout;
    this.title = title;
    this.topLayout = topLayout;
    this.tvBotName = tvBotName;
    this.userAvatar = userAvatar;
    this.userLayout = userLayout;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ExposureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root instead of the parent. Attaching, when
    // requested, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCardItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in the same order as the constructor's parameters, and each failure breaks here
    // with id set to the failing lookup's id. For example, if every view up to content is present
    // and frameViewBottom is absent, id is R.id.frameViewBottom, the return is skipped, and that
    // name is thrown.
    missingId: {
      id = R.id.btnCardInfo;
      TextView btnCardInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCardInfo == null) {
        break missingId;
      }

      id = R.id.btnDislike;
      ImageButton btnDislike = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      ImageButton btnFavorite = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnLike;
      ImageButton btnLike = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.frameViewBottom;
      // No cast: the lookup result is kept as a plain View, matching the field type.
      View frameViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameViewBottom == null) {
        break missingId;
      }

      id = R.id.frameViewBottomOutSide;
      View frameViewBottomOutSide = ViewBindings.findChildViewById(rootView, id);
      if (frameViewBottomOutSide == null) {
        break missingId;
      }

      id = R.id.frameViewTop;
      View frameViewTop = ViewBindings.findChildViewById(rootView, id);
      if (frameViewTop == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivBotAvatar;
      ImageView ivBotAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBotAvatar == null) {
        break missingId;
      }

      id = R.id.layoutBot;
      LinearLayout layoutBot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBot == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.sqLayout;
      // If a view with this id exists but is of another class, the cast throws ClassCastException
      // instead of the missing-id exception. The same holds for every cast lookup in this block.
      SuggestedQuestionLayout sqLayout =
          (SuggestedQuestionLayout) ViewBindings.findChildViewById(rootView, id);
      if (sqLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvBotName;
      TextView tvBotName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBotName == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      ImageView userAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userLayout;
      LinearLayout userLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root cast runs last, so a root of the wrong class is detected only after all
      // twenty-one children are found.
      return new FragmentHomeCardItemBinding((ExposureLinearLayout) rootView, btnCardInfo,
          btnDislike, btnFavorite, btnLike, btnShare, content, frameViewBottom,
          frameViewBottomOutSide, frameViewTop, from, image, ivBotAvatar, layoutBot, layoutBottom,
          sqLayout, title, topLayout, tvBotName, userAvatar, userLayout, userName);
    }
    // getResourceName yields the id's full resource name in package:type/entry form, which becomes
    // the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
