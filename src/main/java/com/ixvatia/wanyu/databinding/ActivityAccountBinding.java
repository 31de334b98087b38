/*
 * Gives typed access to the account screen. inflate creates the view tree from activity_account,
 * and bind finds twenty-four required children below a ScrollView root, one after another in field
 * order. The first absent child aborts binding with a NullPointerException carrying its resource
 * name. Otherwise a holder of final references is built, so callers read views from its fields
 * instead of calling findViewById themselves.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. Its type is ScrollView because bind casts
   * the root to it.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView city;

  @NonNull
  public final LinearLayout layoutAvatar;

  @NonNull
  public final LinearLayout layoutCancelAccount;

  @NonNull
  public final LinearLayout layoutCity;

  @NonNull
  public final LinearLayout layoutCyberIdentity;

  @NonNull
  public final LinearLayout layoutGoogle;

  @NonNull
  public final LinearLayout layoutId;

  @NonNull
  public final LinearLayout layoutNick;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final LinearLayout layoutSex;

  @NonNull
  public final LinearLayout layoutWechat;

  @NonNull
  public final Space space;

  @NonNull
  public final Space spaceCiBottom;

  @NonNull
  public final Space spaceIdBottom;

  @NonNull
  public final Space spaceIdTop;

  @NonNull
  public final Space spaceOne;

  @NonNull
  public final TextView tvCyberIdentity;

  @NonNull
  public final TextView tvGoogle;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvWechat;

  /**
   * Bound to the view whose id is userId. Every other field name follows its own id.
   */
  @NonNull
  public final TextView userIdText;

  /**
   * The parameters are positional and many share a type: ten LinearLayouts, eight TextViews and
   * five Spaces. Passing them in another order still compiles but binds the wrong views, so bind
   * passes them in declaration order.
   */
  public ActivityAccountBinding(@NonNull ScrollView rootView, @NonNull ImageView avatar,
      @NonNull TextView city, @NonNull LinearLayout layoutAvatar,
      @NonNull LinearLayout layoutCancelAccount, @NonNull LinearLayout layoutCity,
      @NonNull LinearLayout layoutCyberIdentity, @NonNull LinearLayout layoutGoogle,
      @NonNull LinearLayout layoutId, @NonNull LinearLayout layoutNick,
      @NonNull LinearLayout layoutPhone, @NonNull LinearLayout layoutSex,
      @NonNull LinearLayout layoutWechat, @NonNull Space space, @NonNull Space spaceCiBottom,
      @NonNull Space spaceIdBottom, @NonNull Space spaceIdTop, @NonNull Space spaceOne,
      @NonNull TextView tvCyberIdentity, @NonNull TextView tvGoogle, @NonNull TextView tvNick,
      @NonNull TextView tvPhone, @NonNull TextView tvSex, @NonNull TextView tvWechat,
      @NonNull TextView userIdText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.city = city;
    this.layoutAvatar = layoutAvatar;
    this.layoutCancelAccount = layoutCancelAccount;
    this.layoutCity = layoutCity;
    this.layoutCyberIdentity = layoutCyberIdentity;
    this.layoutGoogle = layoutGoogle;
    this.layoutId = layoutId;
    this.layoutNick = layoutNick;
    this.layoutPhone = layoutPhone;
    this.layoutSex = layoutSex;
    this.layoutWechat = layoutWechat;
    this.space = space;
    this.spaceCiBottom = spaceCiBottom;
    this.spaceIdBottom = spaceIdBottom;
    this.spaceIdTop = spaceIdTop;
    this.spaceOne = spaceOne;
    this.tvCyberIdentity = tvCyberIdentity;
    this.tvGoogle = tvGoogle;
    this.tvNick = tvNick;
    this.tvPhone = tvPhone;
    this.tvSex = tvSex;
    this.tvWechat = tvWechat;
    this.userIdText = userIdText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The caller places the root, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false inside inflate, and the addView below does the attaching, so the
    // returned binding's root is the inflated view itself.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // If several children are absent, only the first one in this sequence is reported. For
      // example, with both avatar and city missing, the message names avatar.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      // Ids mix underscore and camel-case names (layout_avatar, layoutCancelAccount, layoutId).
      // Each lookup must use the exact id from the layout XML, not the field name.
      id = R.id.layout_avatar;
      LinearLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layoutCancelAccount;
      LinearLayout layoutCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancelAccount == null) {
        break missingId;
      }

      id = R.id.layout_city;
      LinearLayout layoutCity = ViewBindings.findChildViewById(rootView, id);
      if (layoutCity == null) {
        break missingId;
      }

      id = R.id.layout_cyberIdentity;
      LinearLayout layoutCyberIdentity = ViewBindings.findChildViewById(rootView, id);
      if (layoutCyberIdentity == null) {
        break missingId;
      }

      id = R.id.layout_google;
      LinearLayout layoutGoogle = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoogle == null) {
        break missingId;
      }

      id = R.id.layoutId;
      LinearLayout layoutId = ViewBindings.findChildViewById(rootView, id);
      if (layoutId == null) {
        break missingId;
      }

      id = R.id.layout_nick;
      LinearLayout layoutNick = ViewBindings.findChildViewById(rootView, id);
      if (layoutNick == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_sex;
      LinearLayout layoutSex = ViewBindings.findChildViewById(rootView, id);
      if (layoutSex == null) {
        break missingId;
      }

      id = R.id.layout_wechat;
      LinearLayout layoutWechat = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechat == null) {
        break missingId;
      }

      // Spacer views are required too, so removing any of these five from the layout makes bind
      // throw even though they hold no content.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space_ci_bottom;
      Space spaceCiBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceCiBottom == null) {
        break missingId;
      }

      id = R.id.space_id_bottom;
      Space spaceIdBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceIdBottom == null) {
        break missingId;
      }

      id = R.id.space_id_top;
      Space spaceIdTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceIdTop == null) {
        break missingId;
      }

      id = R.id.space_one;
      Space spaceOne = ViewBindings.findChildViewById(rootView, id);
      if (spaceOne == null) {
        break missingId;
      }

      id = R.id.tv_cyberIdentity;
      TextView tvCyberIdentity = ViewBindings.findChildViewById(rootView, id);
      if (tvCyberIdentity == null) {
        break missingId;
      }

      id = R.id.tv_google;
      TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogle == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // Looked up by the id userId and stored in the field userIdText.
      id = R.id.userId;
      TextView userIdText = ViewBindings.findChildViewById(rootView, id);
      if (userIdText == null) {
        break missingId;
      }

      // The cast requires the root of activity_account to be a ScrollView, otherwise it throws
      // ClassCastException.
      return new ActivityAccountBinding((ScrollView) rootView, avatar, city, layoutAvatar,
          layoutCancelAccount, layoutCity, layoutCyberIdentity, layoutGoogle, layoutId, layoutNick,
          layoutPhone, layoutSex, layoutWechat, space, spaceCiBottom, spaceIdBottom, spaceIdTop,
          spaceOne, tvCyberIdentity, tvGoogle, tvNick, tvPhone, tvSex, tvWechat, userIdText);
    }
    // getResourceName gives the full "package:type/entry" name of the failed id, so the message
    // identifies the missing view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
