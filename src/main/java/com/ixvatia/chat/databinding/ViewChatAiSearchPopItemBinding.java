/*
 * Binds the view_chat_ai_search_pop_item layout, a LinearLayout root with one TextView found by
 * ID. inflate builds the tree unattached, optionally adds it to a parent, and then binds. bind
 * either returns a binding with both views set or throws a NullPointerException naming the missing
 * ID.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class ViewChatAiSearchPopItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tv;

  public ViewChatAiSearchPopItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatAiSearchPopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have nothing to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatAiSearchPopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the item root and not the parent.
    View root = inflater.inflate(R.layout.view_chat_ai_search_pop_item, parent, false);
    // Needs a non-null parent when attachToParent is true, and the add happens before the lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatAiSearchPopItemBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup breaks here when it fails, so the throw always names the tv ID.
    missingId: {
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ViewChatAiSearchPopItemBinding((LinearLayout) rootView, tv);
    }
    // Converts the ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
