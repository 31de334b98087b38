/*
 * Holds typed references to the views of the small-image digest feed item, read from the
 * item_feed_digest_small_image layout. inflate creates the view tree and hands it to bind. bind
 * resolves every required child by id in a fixed order, starting with barrier and ending with
 * vTopGradientBg, and throws on the first one that is absent. The included source-info and
 * depth-news sub-layouts are each wrapped in their own binding. rootLayout and exposureRoot
 * receive the same root object.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RView;
import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.feed.R;

/**
 * Binding class for item_feed_digest_small_image.xml
 */
public final class ItemFeedDigestSmallImageBinding implements ViewBinding {

    /**
     * getRoot returns this field. It is the same ExposureConstraintLayout as exposureRoot.
     */
    @NonNull
    public final ExposureConstraintLayout rootLayout;

    /**
     * ConstraintLayout Barrier helper. bind requires it to be present under R.id.barrier just as
     * it requires the visible children.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final TextView feedIdText;

    @NonNull
    public final RImageView ivCover;

    @NonNull
    public final AppCompatImageView ivTopBg;


    /**
     * Binding for the included source-info sub-layout, built from the child found under
     * R.id.layoutFeedInfoSource.
     */
    @NonNull
    public final LayoutFeedInfoSourceBinding layoutFeedInfoSource;

    /**
     * The root view itself, cast rather than looked up, so it is identical to rootLayout.
     */
    @NonNull
    public final ExposureConstraintLayout exposureRoot;

    @NonNull
    public final TextView tvFeedInfo;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RView vBottomNews;

    /**
     * Binding wrapped around the child found under R.id.vFeedNews by
     * ViewFeedDepthNewsBinding.bind.
     */
    @NonNull
    public final ViewFeedDepthNewsBinding vFeedNews;

    @NonNull
    public final RView vTopGradientBg;

    /**
     * Assigns the arguments with no validation. Only bind checks that each view was found before
     * calling it.
     */
    public ItemFeedDigestSmallImageBinding(@NonNull ExposureConstraintLayout rootLayout,
                                            @NonNull Barrier barrier,
                                            @NonNull CardView cardView,
                                            @NonNull ConstraintLayout clContent,
                                            @NonNull TextView feedIdText,
                                            @NonNull RImageView ivCover,
                                            @NonNull AppCompatImageView ivTopBg,
                                            @NonNull LayoutFeedInfoSourceBinding layoutFeedInfoSource,
                                            @NonNull ExposureConstraintLayout exposureRoot,
                                            @NonNull TextView tvFeedInfo,
                                            @NonNull TextView tvSubtitle,
                                            @NonNull TextView tvTitle,
                                            @NonNull RView vBottomNews,
                                            @NonNull ViewFeedDepthNewsBinding vFeedNews,
                                            @NonNull RView vTopGradientBg) {
        this.rootLayout = rootLayout;
        this.barrier = barrier;
        this.cardView = cardView;
        this.clContent = clContent;
        this.feedIdText = feedIdText;
        this.ivCover = ivCover;
        this.ivTopBg = ivTopBg;
        this.layoutFeedInfoSource = layoutFeedInfoSource;
        this.exposureRoot = exposureRoot;
        this.tvFeedInfo = tvFeedInfo;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.vBottomNews = vBottomNews;
        this.vFeedNews = vFeedNews;
        this.vTopGradientBg = vTopGradientBg;
    }

    @Override
    @NonNull
    public ExposureConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemFeedDigestSmallImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent lets the inflater build correct layout params for the root, even when the
     * root is not attached.
     */
    @NonNull
    public static ItemFeedDigestSmallImageBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the item root and not the parent. That
        // root is what bind needs.
        View root = inflater.inflate(R.layout.item_feed_digest_small_image, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only if every required child id resolves. Otherwise it throws
     * NullPointerException naming the first id that did not resolve.
     */
    @NonNull
    public static ItemFeedDigestSmallImageBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so at the throw it still names the view that was missing.
        int id;
        // A null lookup breaks out to the throw below. For example, if every view through ivCover
        // exists but ivTopBg does not, id is R.id.ivTopBg and the message names it.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.clContent;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.feedIdText;
            TextView feedIdText = ViewBindings.findChildViewById(rootView, id);
            if (feedIdText == null) {
                break missingId;
            }

            id = R.id.ivCover;
            RImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivTopBg;
            AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBg == null) {
                break missingId;
            }

            id = R.id.layoutFeedInfoSource;
            View viewLayoutFeedInfoSource = ViewBindings.findChildViewById(rootView, id);
            if (viewLayoutFeedInfoSource == null) {
                break missingId;
            }
            // The nested binding is created before the later lookups. If a later view is missing,
            // this object is simply discarded and bind still throws.
            LayoutFeedInfoSourceBinding layoutFeedInfoSource = LayoutFeedInfoSourceBinding.bind(viewLayoutFeedInfoSource);

            // rootView must be an ExposureConstraintLayout, or this cast throws
            // ClassCastException.
            ExposureConstraintLayout exposureRoot = (ExposureConstraintLayout) rootView;

            id = R.id.tvFeedInfo;
            TextView tvFeedInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedInfo == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vBottomNews;
            RView vBottomNews = ViewBindings.findChildViewById(rootView, id);
            if (vBottomNews == null) {
                break missingId;
            }

            id = R.id.vFeedNews;
            View viewVFeedNews = ViewBindings.findChildViewById(rootView, id);
            if (viewVFeedNews == null) {
                break missingId;
            }
            ViewFeedDepthNewsBinding vFeedNews = ViewFeedDepthNewsBinding.bind(viewVFeedNews);

            // Checked last, after vFeedNews has already been wrapped. A missing vTopGradientBg
            // still ends in the NullPointerException below.
            id = R.id.vTopGradientBg;
            RView vTopGradientBg = ViewBindings.findChildViewById(rootView, id);
            if (vTopGradientBg == null) {
                break missingId;
            }

            // exposureRoot is passed twice, once for rootLayout and once for exposureRoot.
            return new ItemFeedDigestSmallImageBinding(exposureRoot, barrier, cardView, clContent,
                feedIdText, ivCover, ivTopBg, layoutFeedInfoSource,
                exposureRoot, tvFeedInfo, tvSubtitle, tvTitle, vBottomNews, vFeedNews,
                vTopGradientBg);
        }

        // Reached only by a break. The resource name of the failing id is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
