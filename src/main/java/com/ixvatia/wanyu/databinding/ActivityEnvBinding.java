/*
 * Holds typed references to the views of the activity_env layout: a ScrollView root, fourteen
 * LinearLayout rows, a RecyclerView, four Switch toggles and four TextViews. Both inflate
 * overloads load the layout and pass the root to bind. bind looks up the twenty-three children by
 * id in declaration order and constructs the object only if every lookup succeeds. A missing id
 * ends the lookups at once and is reported by resource name in a NullPointerException, so the
 * layout and this class must keep the same set of ids.
 */
package com.ixvatia.wanyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.wanyu.R;

/**
 * Every field is final and set once by the constructor, so a binding always refers to the views of
 * the one inflation it was built from.
 */
public final class ActivityEnvBinding implements ViewBinding {
  /**
   * The whole screen is a ScrollView; getRoot returns it with this type, so callers can use
   * scrolling methods without a cast.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout layoutChatUrl;

  @NonNull
  public final LinearLayout layoutClearCardActionList;

  @NonNull
  public final LinearLayout layoutCrash;

  @NonNull
  public final LinearLayout layoutEnv;

  @NonNull
  public final LinearLayout layoutFeedId;

  @NonNull
  public final LinearLayout layoutFeedWebSetting;

  @NonNull
  public final LinearLayout layoutFeedWebUrlSetting;

  @NonNull
  public final LinearLayout layoutFinder;

  @NonNull
  public final LinearLayout layoutMarkdown;

  @NonNull
  public final LinearLayout layoutMarkdown2;

  @NonNull
  public final LinearLayout layoutPushToken;

  @NonNull
  public final LinearLayout layoutTtsSetting;

  @NonNull
  public final LinearLayout layoutUser;

  @NonNull
  public final LinearLayout layoutVideoPlayer;

  /**
   * Holds the list view only; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * The four Switch fields keep whatever checked state the layout declares until the caller
   * changes it; this class reads and writes none of them.
   */
  @NonNull
  public final Switch switchChatUrl;

  @NonNull
  public final Switch switchFeedId;

  @NonNull
  public final Switch switchFeedWebSetting;

  @NonNull
  public final Switch switchFeedWebUrlSetting;

  @NonNull
  public final TextView tvCrash;

  @NonNull
  public final TextView tvEnv;

  @NonNull
  public final TextView tvFinder;

  @NonNull
  public final TextView tvUser;

  /**
   * Assigns the root and all twenty-three children without checks. Argument order must match the
   * field list, and because fourteen arguments share the LinearLayout type, a swapped pair would
   * still compile and silently bind the wrong rows.
   */
  public ActivityEnvBinding(@NonNull ScrollView rootView, @NonNull LinearLayout layoutChatUrl,
      @NonNull LinearLayout layoutClearCardActionList, @NonNull LinearLayout layoutCrash,
      @NonNull LinearLayout layoutEnv, @NonNull LinearLayout layoutFeedId,
      @NonNull LinearLayout layoutFeedWebSetting, @NonNull LinearLayout layoutFeedWebUrlSetting,
      @NonNull LinearLayout layoutFinder, @NonNull LinearLayout layoutMarkdown,
      @NonNull LinearLayout layoutMarkdown2, @NonNull LinearLayout layoutPushToken,
      @NonNull LinearLayout layoutTtsSetting, @NonNull LinearLayout layoutUser,
      @NonNull LinearLayout layoutVideoPlayer, @NonNull RecyclerView rv,
      @NonNull Switch switchChatUrl, @NonNull Switch switchFeedId,
      @NonNull Switch switchFeedWebSetting, @NonNull Switch switchFeedWebUrlSetting,
      @NonNull TextView tvCrash, @NonNull TextView tvEnv, @NonNull TextView tvFinder,
      @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.layoutChatUrl = layoutChatUrl;
    this.layoutClearCardActionList = layoutClearCardActionList;
    this.layoutCrash = layoutCrash;
    this.layoutEnv = layoutEnv;
    this.layoutFeedId = layoutFeedId;
    this.layoutFeedWebSetting = layoutFeedWebSetting;
    this.layoutFeedWebUrlSetting = layoutFeedWebUrlSetting;
    this.layoutFinder = layoutFinder;
    this.layoutMarkdown = layoutMarkdown;
    this.layoutMarkdown2 = layoutMarkdown2;
    this.layoutPushToken = layoutPushToken;
    this.layoutTtsSetting = layoutTtsSetting;
    this.layoutUser = layoutUser;
    this.layoutVideoPlayer = layoutVideoPlayer;
    this.rv = rv;
    this.switchChatUrl = switchChatUrl;
    this.switchFeedId = switchFeedId;
    this.switchFeedWebSetting = switchFeedWebSetting;
    this.switchFeedWebUrlSetting = switchFeedWebUrlSetting;
    this.tvCrash = tvCrash;
    this.tvEnv = tvEnv;
    this.tvFinder = tvFinder;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows the View return type of the ViewBinding interface to ScrollView, so the same object
    // is available as either type.
    return rootView;
  }

  @NonNull
  public static ActivityEnvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's declared layout parameters are not applied
    // until the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment is always false here and done below,
    // so bind sees the same root on both paths.
    View root = inflater.inflate(R.layout.activity_env, parent, false);
    // Asking for attachment with a null parent fails on addView, so a parent is required whenever
    // the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnvBinding bind(@NonNull View rootView) {
    // Updated just before each lookup so that, after a break, it names the view that was not
    // found.
    int id;
    // Any null lookup breaks out of this block to the throw below; only a pass in which all
    // twenty-three lookups succeed reaches the return.
    missingId: {
      id = R.id.layoutChatUrl;
      LinearLayout layoutChatUrl = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatUrl == null) {
        break missingId;
      }

      id = R.id.layoutClearCardActionList;
      LinearLayout layoutClearCardActionList = ViewBindings.findChildViewById(rootView, id);
      if (layoutClearCardActionList == null) {
        break missingId;
      }

      // The XML id layout_crash is snake_case while the field is layoutCrash; renaming the id in
      // the layout changes the R.id constant this line refers to.
      id = R.id.layout_crash;
      LinearLayout layoutCrash = ViewBindings.findChildViewById(rootView, id);
      if (layoutCrash == null) {
        break missingId;
      }

      id = R.id.layout_env;
      LinearLayout layoutEnv = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnv == null) {
        break missingId;
      }

      id = R.id.layoutFeedId;
      LinearLayout layoutFeedId = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedId == null) {
        break missingId;
      }

      id = R.id.layoutFeedWebSetting;
      LinearLayout layoutFeedWebSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedWebSetting == null) {
        break missingId;
      }

      id = R.id.layoutFeedWebUrlSetting;
      LinearLayout layoutFeedWebUrlSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedWebUrlSetting == null) {
        break missingId;
      }

      id = R.id.layout_finder;
      LinearLayout layoutFinder = ViewBindings.findChildViewById(rootView, id);
      if (layoutFinder == null) {
        break missingId;
      }

      id = R.id.layoutMarkdown;
      LinearLayout layoutMarkdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarkdown == null) {
        break missingId;
      }

      id = R.id.layoutMarkdown2;
      LinearLayout layoutMarkdown2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarkdown2 == null) {
        break missingId;
      }

      id = R.id.layoutPushToken;
      LinearLayout layoutPushToken = ViewBindings.findChildViewById(rootView, id);
      if (layoutPushToken == null) {
        break missingId;
      }

      id = R.id.layoutTtsSetting;
      LinearLayout layoutTtsSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutTtsSetting == null) {
        break missingId;
      }

      id = R.id.layout_user;
      LinearLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.layoutVideoPlayer;
      LinearLayout layoutVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoPlayer == null) {
        break missingId;
      }

      // A view carrying this id that is not a RecyclerView fails with ClassCastException on
      // assignment instead of taking the missing-id path; the same holds for every typed lookup
      // here.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.switchChatUrl;
      Switch switchChatUrl = ViewBindings.findChildViewById(rootView, id);
      if (switchChatUrl == null) {
        break missingId;
      }

      id = R.id.switchFeedId;
      Switch switchFeedId = ViewBindings.findChildViewById(rootView, id);
      if (switchFeedId == null) {
        break missingId;
      }

      id = R.id.switchFeedWebSetting;
      Switch switchFeedWebSetting = ViewBindings.findChildViewById(rootView, id);
      if (switchFeedWebSetting == null) {
        break missingId;
      }

      id = R.id.switchFeedWebUrlSetting;
      Switch switchFeedWebUrlSetting = ViewBindings.findChildViewById(rootView, id);
      if (switchFeedWebUrlSetting == null) {
        break missingId;
      }

      // The four text views use snake_case ids such as tv_crash, each held in the matching
      // camelCase field, here tvCrash.
      id = R.id.tv_crash;
      TextView tvCrash = ViewBindings.findChildViewById(rootView, id);
      if (tvCrash == null) {
        break missingId;
      }

      id = R.id.tv_env;
      TextView tvEnv = ViewBindings.findChildViewById(rootView, id);
      if (tvEnv == null) {
        break missingId;
      }

      id = R.id.tv_finder;
      TextView tvFinder = ViewBindings.findChildViewById(rootView, id);
      if (tvFinder == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ScrollView.
      return new ActivityEnvBinding((ScrollView) rootView, layoutChatUrl, layoutClearCardActionList,
          layoutCrash, layoutEnv, layoutFeedId, layoutFeedWebSetting, layoutFeedWebUrlSetting,
          layoutFinder, layoutMarkdown, layoutMarkdown2, layoutPushToken, layoutTtsSetting,
          layoutUser, layoutVideoPlayer, rv, switchChatUrl, switchFeedId, switchFeedWebSetting,
          switchFeedWebUrlSetting, tvCrash, tvEnv, tvFinder, tvUser);
    }
    // Example: if the first thirteen rows are found but layoutVideoPlayer is not, id is
    // R.id.layoutVideoPlayer and the message ends with package:id/layoutVideoPlayer; later lookups
    // such as rv are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning a partial binding means no field of a returned binding is
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
