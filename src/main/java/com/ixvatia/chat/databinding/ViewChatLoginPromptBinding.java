/*
 * Binds the view_chat_login_prompt layout by inflating its content straight into a caller-supplied
 * parent and then treating that parent as the root. inflate requires the parent, attaches the
 * layout's views to it and calls bind on the parent. bind finds the login button and prompt text
 * among the parent's descendants and stores the parent uncast. If either view is missing, bind
 * throws a NullPointerException naming that ID.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.ixvatia.chat.R;

public final class ViewChatLoginPromptBinding implements ViewBinding {
  /**
   * This is the parent that was passed in, or whatever view was given to bind, not a view created
   * by this layout; getRoot returns it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RTextView btnQuickLogin;

  @NonNull
  public final TextView tvLoginPrompt;

  public ViewChatLoginPromptBinding(@NonNull View rootView, @NonNull RTextView btnQuickLogin,
      @NonNull TextView tvLoginPrompt) {
    this.rootView = rootView;
    this.btnQuickLogin = btnQuickLogin;
    this.tvLoginPrompt = tvLoginPrompt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatLoginPromptBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout's views are placed directly inside it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. Its return value is ignored because
    // parent is the view that gets bound.
    inflater.inflate(R.layout.view_chat_login_prompt, parent);
    // Children are looked up under parent, so a matching ID already inside parent can be found
    // instead of the newly added view.
    return bind(parent);
  }

  @NonNull
  public static ViewChatLoginPromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked before the text, so when both are missing only btnQuickLogin is
      // reported.
      id = R.id.btnQuickLogin;
      RTextView btnQuickLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickLogin == null) {
        break missingId;
      }

      id = R.id.tvLoginPrompt;
      TextView tvLoginPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPrompt == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type works as the root here.
      return new ViewChatLoginPromptBinding(rootView, btnQuickLogin, tvLoginPrompt);
    }
    // The exception message gives the full resource name of the ID the lookup stopped at.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
