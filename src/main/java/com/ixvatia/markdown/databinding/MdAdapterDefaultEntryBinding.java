/*
 * Wraps the md_adapter_default_entry layout, whose root is itself a ChatAnswerTextView, so there
 * are no children to look up. Both inflate overloads end in bind, which null-checks and casts the
 * root. rootView and answerView then hold the same view object.
 */
package com.ixvatia.markdown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvatia.markdown.R;
import com.ixvatia.markdown.view.textview.ChatAnswerTextView;

public final class MdAdapterDefaultEntryBinding implements ViewBinding {
    @NonNull
    public final ChatAnswerTextView rootView;

    @NonNull
    public final ChatAnswerTextView answerView;

    public MdAdapterDefaultEntryBinding(@NonNull ChatAnswerTextView rootView,
            @NonNull ChatAnswerTextView answerView) {
        this.rootView = rootView;
        this.answerView = answerView;
    }

    @Override
    @NonNull
    public ChatAnswerTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static MdAdapterDefaultEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MdAdapterDefaultEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so that the returned view is the new ChatAnswerTextView
        // and not the parent. When asked, addView attaches it afterwards.
        View root = inflater.inflate(R.layout.md_adapter_default_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MdAdapterDefaultEntryBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // answerView is the root itself, cast again. A root of any other type throws
        // ClassCastException here.
        ChatAnswerTextView answerView = (ChatAnswerTextView) rootView;

        return new MdAdapterDefaultEntryBinding((ChatAnswerTextView) rootView, answerView);
    }
}
