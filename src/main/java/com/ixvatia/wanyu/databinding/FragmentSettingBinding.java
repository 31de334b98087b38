/*
 * Binds the settings screen layout, a ScrollView root with twenty-three required child views:
 * fourteen LinearLayout rows, three ToggleButtons, two ImageViews and four TextViews. Both inflate
 * methods end in bind, which looks the children up in a fixed order and aborts with the resource
 * name of the first one missing. A binding object therefore only exists when every field is
 * non-null. The fields are final, so they keep pointing at the views found at bind time.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Required like every other field, so the layout must contain this image whether or not it is
   * shown; bind does not look at visibility.
   */
  @NonNull
  public final ImageView ivNewVersionRedBadge;

  @NonNull
  public final LinearLayout layoutAbout;

  @NonNull
  public final LinearLayout layoutAgreementPrivate;

  @NonNull
  public final LinearLayout layoutAgreementUser;

  @NonNull
  public final LinearLayout layoutAppVersion;

  @NonNull
  public final LinearLayout layoutClearChat;

  @NonNull
  public final LinearLayout layoutCommunity;

  @NonNull
  public final LinearLayout layoutDm;

  @NonNull
  public final LinearLayout layoutFontSize;

  @NonNull
  public final LinearLayout layoutIdea;

  @NonNull
  public final LinearLayout layoutLogout;

  @NonNull
  public final LinearLayout layoutPush;

  @NonNull
  public final LinearLayout layoutTextToSpeech;

  @NonNull
  public final LinearLayout layoutUser;

  @NonNull
  public final LinearLayout layoutVibrator;

  @NonNull
  public final TextView leftTitle;

  /**
   * Looked up from the root rather than from inside layoutAppVersion, so it is found wherever it
   * sits beneath the root.
   */
  @NonNull
  public final TextView rightTitleAppVersion;

  @NonNull
  public final ToggleButton tbTextToSpeech;

  @NonNull
  public final ToggleButton togglePush;

  @NonNull
  public final ToggleButton toggleVibrator;

  @NonNull
  public final TextView tvDmContent;

  @NonNull
  public final TextView tvDmTitle;

  /**
   * Takes every view already resolved and does no lookups or null checks of its own. Callers other
   * than bind must supply the non-null views the annotations promise.
   */
  public FragmentSettingBinding(@NonNull ScrollView rootView, @NonNull ImageView avatar,
      @NonNull ImageView ivNewVersionRedBadge, @NonNull LinearLayout layoutAbout,
      @NonNull LinearLayout layoutAgreementPrivate, @NonNull LinearLayout layoutAgreementUser,
      @NonNull LinearLayout layoutAppVersion, @NonNull LinearLayout layoutClearChat,
      @NonNull LinearLayout layoutCommunity, @NonNull LinearLayout layoutDm,
      @NonNull LinearLayout layoutFontSize, @NonNull LinearLayout layoutIdea,
      @NonNull LinearLayout layoutLogout, @NonNull LinearLayout layoutPush,
      @NonNull LinearLayout layoutTextToSpeech, @NonNull LinearLayout layoutUser,
      @NonNull LinearLayout layoutVibrator, @NonNull TextView leftTitle,
      @NonNull TextView rightTitleAppVersion, @NonNull ToggleButton tbTextToSpeech,
      @NonNull ToggleButton togglePush, @NonNull ToggleButton toggleVibrator,
      @NonNull TextView tvDmContent, @NonNull TextView tvDmTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivNewVersionRedBadge = ivNewVersionRedBadge;
    this.layoutAbout = layoutAbout;
    this.layoutAgreementPrivate = layoutAgreementPrivate;
    this.layoutAgreementUser = layoutAgreementUser;
    this.layoutAppVersion = layoutAppVersion;
    this.layoutClearChat = layoutClearChat;
    this.layoutCommunity = layoutCommunity;
    this.layoutDm = layoutDm;
    this.layoutFontSize = layoutFontSize;
    this.layoutIdea = layoutIdea;
    this.layoutLogout = layoutLogout;
    this.layoutPush = layoutPush;
    this.layoutTextToSpeech = layoutTextToSpeech;
    this.layoutUser = layoutUser;
    this.layoutVibrator = layoutVibrator;
    this.leftTitle = leftTitle;
    this.rightTitleAppVersion = rightTitleAppVersion;
    this.tbTextToSpeech = tbTextToSpeech;
    this.togglePush = togglePush;
    this.toggleVibrator = toggleVibrator;
    this.tvDmContent = tvDmContent;
    this.tvDmTitle = tvDmTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root, narrowing ViewBinding's View return type so callers get scroll
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root rather than the parent; attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Twenty-three lookups run in declaration order. If, say, layout_logout and tv_dm_title are
    // both missing, the block exits at layout_logout and only that name is reported, so fixing one
    // error may reveal the next missing id.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivNewVersionRedBadge;
      ImageView ivNewVersionRedBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVersionRedBadge == null) {
        break missingId;
      }

      id = R.id.layoutAbout;
      LinearLayout layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      // Ids mix underscore and camelCase styles, for example layout_agreement_private beside
      // layoutAbout; each lookup must use the exact layout id, while the local variable is always
      // camelCase.
      id = R.id.layout_agreement_private;
      LinearLayout layoutAgreementPrivate = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreementPrivate == null) {
        break missingId;
      }

      id = R.id.layout_agreement_user;
      LinearLayout layoutAgreementUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreementUser == null) {
        break missingId;
      }

      id = R.id.layout_app_version;
      LinearLayout layoutAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppVersion == null) {
        break missingId;
      }

      id = R.id.layoutClearChat;
      LinearLayout layoutClearChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutClearChat == null) {
        break missingId;
      }

      id = R.id.layoutCommunity;
      LinearLayout layoutCommunity = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommunity == null) {
        break missingId;
      }

      id = R.id.layout_dm;
      LinearLayout layoutDm = ViewBindings.findChildViewById(rootView, id);
      if (layoutDm == null) {
        break missingId;
      }

      id = R.id.layoutFontSize;
      LinearLayout layoutFontSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutFontSize == null) {
        break missingId;
      }

      id = R.id.layout_idea;
      LinearLayout layoutIdea = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdea == null) {
        break missingId;
      }

      id = R.id.layout_logout;
      LinearLayout layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layout_push;
      LinearLayout layoutPush = ViewBindings.findChildViewById(rootView, id);
      if (layoutPush == null) {
        break missingId;
      }

      id = R.id.layoutTextToSpeech;
      LinearLayout layoutTextToSpeech = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextToSpeech == null) {
        break missingId;
      }

      id = R.id.layout_user;
      LinearLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.layoutVibrator;
      LinearLayout layoutVibrator = ViewBindings.findChildViewById(rootView, id);
      if (layoutVibrator == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.right_title_app_version;
      TextView rightTitleAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (rightTitleAppVersion == null) {
        break missingId;
      }

      id = R.id.tbTextToSpeech;
      ToggleButton tbTextToSpeech = ViewBindings.findChildViewById(rootView, id);
      if (tbTextToSpeech == null) {
        break missingId;
      }

      // From here the field names no longer match the ids: toggle_btn_push becomes togglePush and
      // toggleBtnVibrator becomes toggleVibrator, so search the layout by the id used on these
      // lines.
      id = R.id.toggle_btn_push;
      ToggleButton togglePush = ViewBindings.findChildViewById(rootView, id);
      if (togglePush == null) {
        break missingId;
      }

      id = R.id.toggleBtnVibrator;
      ToggleButton toggleVibrator = ViewBindings.findChildViewById(rootView, id);
      if (toggleVibrator == null) {
        break missingId;
      }

      id = R.id.tv_dm_content;
      TextView tvDmContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDmContent == null) {
        break missingId;
      }

      id = R.id.tv_dm_title;
      TextView tvDmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDmTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The argument order must match the constructor's
      // parameter order exactly, because many parameters share a type and a swap would still
      // compile.
      return new FragmentSettingBinding((ScrollView) rootView, avatar, ivNewVersionRedBadge,
          layoutAbout, layoutAgreementPrivate, layoutAgreementUser, layoutAppVersion,
          layoutClearChat, layoutCommunity, layoutDm, layoutFontSize, layoutIdea, layoutLogout,
          layoutPush, layoutTextToSpeech, layoutUser, layoutVibrator, leftTitle, rightTitleAppVersion,
          tbTextToSpeech, togglePush, toggleVibrator, tvDmContent, tvDmTitle);
    }
    // getResourceName yields a name of the form package:id/entry, turning the int id into readable
    // text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
