/*
 * Binds the view_bottom_webview_popup layout to a holder exposing its ConstraintLayout root and
 * one YWebView child, webView. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up webView by ID and either returns the holder or throws naming the missing ID;
 * callers then read the public fields or getRoot.
 */
package com.ixvatia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.common.R;
import com.ixvatia.common.view.YWebView;

public final class ViewBottomWebviewPopupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final YWebView webView;

    public ViewBottomWebviewPopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull YWebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBottomWebviewPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBottomWebviewPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false so the root picks up parent's layout params but is attached
        // only by the addView below. That call dereferences parent, so a null parent with
        // attachToParent true fails.
        View root = inflater.inflate(R.layout.view_bottom_webview_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBottomWebviewPopupBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID for the error message.
        int id;
        missingId: {
            id = R.id.webView;
            // findChildViewById searches beneath rootView, so webView must sit inside the root
            // rather than be the root itself. A null result goes to the throw below.
            YWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ViewBottomWebviewPopupBinding((ConstraintLayout) rootView, webView);
        }
        // id still holds R.id.webView here, the only ID searched, and getResourceName turns it
        // into the readable name placed in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
