/*
 * Connects the activity_community_wechat layout to code under a ConstraintLayout root. bind
 * resolves an ImageView, an RLinearLayout from the ruffian widget library and a TextView, and the
 * inflate overloads create the tree and pass it to bind. All three children are required, and the
 * first one missing ends binding with an exception. getRoot returns the ConstraintLayout the
 * object was built from.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ixvatia.wanyu.R;

public final class ActivityCommunityWechatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * Declared as the library's RLinearLayout, so the layout must use that class under this id. A
   * plain LinearLayout there makes the lookup's implied cast fail.
   */
  @NonNull
  public final RLinearLayout layoutCopyWechatOfficialAccount;

  @NonNull
  public final TextView tvWechatOfficialAccount;

  public ActivityCommunityWechatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivQrCode, @NonNull RLinearLayout layoutCopyWechatOfficialAccount,
      @NonNull TextView tvWechatOfficialAccount) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.layoutCopyWechatOfficialAccount = layoutCopyWechatOfficialAccount;
    this.tvWechatOfficialAccount = tvWechatOfficialAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_community_wechat, parent, false);
    if (attachToParent) {
      // The root is added after inflation rather than by the inflater, so parent may be null only
      // when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityWechatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layoutCopyWechatOfficialAccount;
      RLinearLayout layoutCopyWechatOfficialAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyWechatOfficialAccount == null) {
        break missingId;
      }

      id = R.id.tvWechatOfficialAccount;
      TextView tvWechatOfficialAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatOfficialAccount == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The cast requires the inflated root
      // to be a ConstraintLayout.
      return new ActivityCommunityWechatBinding((ConstraintLayout) rootView, ivQrCode,
          layoutCopyWechatOfficialAccount, tvWechatOfficialAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
