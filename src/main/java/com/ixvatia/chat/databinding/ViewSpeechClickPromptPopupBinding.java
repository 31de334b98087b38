/*
 * Binds the speech click prompt popup layout: a FrameLayout root with a LinearLayout container and
 * an RTextView, which bind finds by ID. inflate builds the views from
 * R.layout.view_speech_click_prompt_popup and always finishes through bind. A layout lacking
 * either child therefore fails the same way on both paths.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.ixvatia.chat.R;

public final class ViewSpeechClickPromptPopupBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * This is the same FrameLayout as rootView when built by bind.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final RTextView tvContent;

    public ViewSpeechClickPromptPopupBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root, @NonNull LinearLayout llContent, @NonNull RTextView tvContent) {
        this.rootView = rootView;
        this.root = root;
        this.llContent = llContent;
        this.tvContent = tvContent;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewSpeechClickPromptPopupBinding bind(@NonNull View rootView) {
        // The cast happens before the lookups, so a root of another type throws ClassCastException
        // even when both children exist.
        FrameLayout frameLayout = (FrameLayout) rootView;
        int i = R.id.llContent;
        LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (llContent != null) {
            i = R.id.tvContent;
            RTextView tvContent = (RTextView) ViewBindings.findChildViewById(rootView, i);
            if (tvContent != null) {
                return new ViewSpeechClickPromptPopupBinding(frameLayout, frameLayout, llContent, tvContent);
            }
        }
        // i is R.id.llContent if the container is missing, and R.id.tvContent otherwise, because
        // tvContent is only searched once llContent has been found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewSpeechClickPromptPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSpeechClickPromptPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view. parent still supplies layout params,
        // and addView below attaches the view when asked.
        View view = inflater.inflate(R.layout.view_speech_click_prompt_popup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
