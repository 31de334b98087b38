/*
 * Binds view_voice_newbie_guide, a FrameLayout root with a single required TextView. inflate
 * creates the tree and calls bind, which resolves tvContent by id and throws naming it if it is
 * absent.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

public final class ViewVoiceNewbieGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root.
   */
  @NonNull
  public final FrameLayout rootAlias;

  @NonNull
  public final TextView tvContent;

  public ViewVoiceNewbieGuideBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootAlias, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceNewbieGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoiceNewbieGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_voice_newbie_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoiceNewbieGuideBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a FrameLayout fails with
    // ClassCastException even if tvContent exists.
    FrameLayout rootAlias = (FrameLayout) rootView;

    // With only one required view, a plain if is enough, and no labeled block is needed to carry
    // the missing id out.
    int id = R.id.tvContent;
    TextView tvContent = ViewBindings.findChildViewById(rootView, id);
    if (tvContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewVoiceNewbieGuideBinding((FrameLayout) rootView, rootAlias, tvContent);
  }
}
