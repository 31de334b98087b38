/*
 * Binds the voice newbie guide layout, a FrameLayout root holding one TextView. bind casts the
 * root and looks up tvContent. It then either returns a binding holding both or throws a
 * NullPointerException naming tvContent's resource ID. inflate creates the views from
 * R.layout.view_voice_newbie_guide and passes them through bind.
 */
package com.ixvatia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvatia.chat.R;

public final class ViewVoiceNewbieGuideBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * This is the same FrameLayout as rootView when built by bind.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView tvContent;

    public ViewVoiceNewbieGuideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.root = root;
        this.tvContent = tvContent;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewVoiceNewbieGuideBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout throws ClassCastException here, before tvContent is
        // looked up.
        FrameLayout frameLayout = (FrameLayout) rootView;
        int i = R.id.tvContent;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (textView != null) {
            return new ViewVoiceNewbieGuideBinding(frameLayout, frameLayout, textView);
        }
        // There is only one lookup, so i is always R.id.tvContent when this line is reached.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ViewVoiceNewbieGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewVoiceNewbieGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        View view = inflater.inflate(R.layout.view_voice_newbie_guide, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
