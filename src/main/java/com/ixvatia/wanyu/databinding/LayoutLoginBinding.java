/*
 * Holds typed references to the twenty child views of the login layout and its ConstraintLayout
 * root, so callers reach them without repeated lookups. The inflate overloads build the view tree
 * from layout_login and pass its root to bind. bind finds each required child by ID and either
 * builds the holder or throws, naming the first ID it could not find. All fields are final and set
 * once in the constructor, so a holder keeps pointing at the view tree it was bound from. getRoot
 * returns the top-level view that callers add to a window or parent.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.ixvatia.common.view.DrawableCenterTextView;
import com.ixvatia.wanyu.R;

public final class LayoutLoginBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; getRoot hands back exactly this view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final Button btCenterPhoneLogin;

  @NonNull
  public final RImageView btLoginCyberIdentity;

  @NonNull
  public final RImageView btLoginGoogle;

  @NonNull
  public final RImageView btLoginPhone;

  @NonNull
  public final RImageView btLoginWechat;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final ConstraintLayout clPhoneLogin;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references, so each of these three fields switches its referenced set of views at once.
   */
  @NonNull
  public final Group groupBindPhoneAuth;

  @NonNull
  public final Group groupDefaultLogin;

  @NonNull
  public final Group groupDefaultPhoneAuth;

  /**
   * A Guideline is an invisible anchor that other views are constrained to, so moving it at run
   * time moves the views laid out against it.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineMutualBottom;

  @NonNull
  public final ImageView ivLoginClose;

  @NonNull
  public final AppCompatImageView launchIcon;

  @NonNull
  public final DrawableCenterTextView phoneLogin;

  @NonNull
  public final AppCompatTextView tvAuthState;

  @NonNull
  public final RTextView tvCountDownAutoClose;

  @NonNull
  public final AppCompatTextView tvLoginBindPrompt;

  /**
   * Stores the views as given, without checks; bind is the path that ensures each one was found,
   * so a direct caller must supply non-null views itself.
   */
  public LayoutLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreement,
      @NonNull LinearLayout agreementLayout, @NonNull Button btCenterPhoneLogin,
      @NonNull RImageView btLoginCyberIdentity, @NonNull RImageView btLoginGoogle,
      @NonNull RImageView btLoginPhone, @NonNull RImageView btLoginWechat, @NonNull CheckBox check,
      @NonNull ConstraintLayout clPhoneLogin, @NonNull Group groupBindPhoneAuth,
      @NonNull Group groupDefaultLogin, @NonNull Group groupDefaultPhoneAuth,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineMutualBottom,
      @NonNull ImageView ivLoginClose, @NonNull AppCompatImageView launchIcon,
      @NonNull DrawableCenterTextView phoneLogin, @NonNull AppCompatTextView tvAuthState,
      @NonNull RTextView tvCountDownAutoClose, @NonNull AppCompatTextView tvLoginBindPrompt) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.agreementLayout = agreementLayout;
    this.btCenterPhoneLogin = btCenterPhoneLogin;
    this.btLoginCyberIdentity = btLoginCyberIdentity;
    this.btLoginGoogle = btLoginGoogle;
    this.btLoginPhone = btLoginPhone;
    this.btLoginWechat = btLoginWechat;
    this.check = check;
    this.clPhoneLogin = clPhoneLogin;
    this.groupBindPhoneAuth = groupBindPhoneAuth;
    this.groupDefaultLogin = groupDefaultLogin;
    this.groupDefaultPhoneAuth = groupDefaultPhoneAuth;
    this.guidelineCenter = guidelineCenter;
    this.guidelineMutualBottom = guidelineMutualBottom;
    this.ivLoginClose = ivLoginClose;
    this.launchIcon = launchIcon;
    this.phoneLogin = phoneLogin;
    this.tvAuthState = tvAuthState;
    this.tvCountDownAutoClose = tvCountDownAutoClose;
    this.tvLoginBindPrompt = tvLoginBindPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and its layout params are not built for
   * any particular container.
   */
  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root rather than parent,
    // which is the view bind needs; parent is still passed so the root's layout params are built
    // for that parent's type, and it is added by hand below.
    View root = inflater.inflate(R.layout.layout_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, but the cast only happens after every lookup has passed,
   * so a missing child is always reported before a wrong root type could raise ClassCastException.
   */
  @NonNull
  public static LayoutLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be reported by name.
    int id;
    // Each break leaves the block with id still holding the ID of the lookup that failed; the
    // return inside is reached only when all twenty lookups succeed. For example, if both check
    // and tvAuthState are absent, the break after the check lookup fires first, so only check is
    // reported.
    missingId: {
      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.agreementLayout;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.btCenterPhoneLogin;
      Button btCenterPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (btCenterPhoneLogin == null) {
        break missingId;
      }

      id = R.id.btLoginCyberIdentity;
      RImageView btLoginCyberIdentity = ViewBindings.findChildViewById(rootView, id);
      if (btLoginCyberIdentity == null) {
        break missingId;
      }

      id = R.id.btLoginGoogle;
      RImageView btLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btLoginGoogle == null) {
        break missingId;
      }

      id = R.id.btLoginPhone;
      RImageView btLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (btLoginPhone == null) {
        break missingId;
      }

      id = R.id.btLoginWechat;
      RImageView btLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (btLoginWechat == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.clPhoneLogin;
      ConstraintLayout clPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneLogin == null) {
        break missingId;
      }

      id = R.id.groupBindPhoneAuth;
      Group groupBindPhoneAuth = ViewBindings.findChildViewById(rootView, id);
      if (groupBindPhoneAuth == null) {
        break missingId;
      }

      id = R.id.groupDefaultLogin;
      Group groupDefaultLogin = ViewBindings.findChildViewById(rootView, id);
      if (groupDefaultLogin == null) {
        break missingId;
      }

      id = R.id.groupDefaultPhoneAuth;
      Group groupDefaultPhoneAuth = ViewBindings.findChildViewById(rootView, id);
      if (groupDefaultPhoneAuth == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guidelineMutualBottom;
      Guideline guidelineMutualBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMutualBottom == null) {
        break missingId;
      }

      id = R.id.ivLoginClose;
      ImageView ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginClose == null) {
        break missingId;
      }

      id = R.id.launchIcon;
      AppCompatImageView launchIcon = ViewBindings.findChildViewById(rootView, id);
      if (launchIcon == null) {
        break missingId;
      }

      // Resource IDs with underscores fill camel-case fields, so R.id.phone_login ends up in
      // phoneLogin.
      id = R.id.phone_login;
      DrawableCenterTextView phoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (phoneLogin == null) {
        break missingId;
      }

      id = R.id.tvAUthState;
      AppCompatTextView tvAuthState = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthState == null) {
        break missingId;
      }

      id = R.id.tvCountDownAutoClose;
      RTextView tvCountDownAutoClose = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownAutoClose == null) {
        break missingId;
      }

      id = R.id.tvLoginBindPrompt;
      AppCompatTextView tvLoginBindPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginBindPrompt == null) {
        break missingId;
      }

      return new LayoutLoginBinding((ConstraintLayout) rootView, agreement, agreementLayout,
          btCenterPhoneLogin, btLoginCyberIdentity, btLoginGoogle, btLoginPhone, btLoginWechat,
          check, clPhoneLogin, groupBindPhoneAuth, groupDefaultLogin, groupDefaultPhoneAuth,
          guidelineCenter, guidelineMutualBottom, ivLoginClose, launchIcon, phoneLogin, tvAuthState,
          tvCountDownAutoClose, tvLoginBindPrompt);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the layout ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails outright instead of returning a partly filled holder whose missing fields would be
    // null despite their @NonNull marks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
