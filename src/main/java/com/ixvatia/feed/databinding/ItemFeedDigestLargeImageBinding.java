/*
 * Holds typed references to the views of the large-image digest feed item, built from the
 * item_feed_digest_large_image layout. Callers either inflate, which creates the view tree and
 * hands it to bind, or call bind on an existing tree. bind looks up each required child by id in a
 * fixed order and fails on the first one that is absent. The two included sub-layouts are wrapped
 * in their own binding objects. The root view is stored twice, as rootLayout and exposureRoot, so
 * both fields point to one ExposureConstraintLayout.
 */
package com.ixvatia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RView;
import com.wp.exposure.view.ExposureConstraintLayout;
import com.ixvatia.common.view.ImageTagTextView;
import com.ixvatia.feed.R;

/**
 * Binding class for item_feed_digest_large_image.xml
 */
public final class ItemFeedDigestLargeImageBinding implements ViewBinding {

    /**
     * getRoot returns this field. bind passes the same object here and to exposureRoot, so the two
     * fields are never different views.
     */
    @NonNull
    public final ExposureConstraintLayout rootLayout;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final TextView feedIdText;

    @NonNull
    public final RImageView ivCover;

    /**
     * Binding for the included source-info sub-layout, built by LayoutFeedInfoSourceBinding.bind
     * from the child found under R.id.layoutFeedInfoSource.
     */
    @NonNull
    public final LayoutFeedInfoSourceBinding layoutFeedInfoSource;

    /**
     * Not looked up by id: this is the root view itself cast to ExposureConstraintLayout, so it is
     * identical to rootLayout.
     */
    @NonNull
    public final ExposureConstraintLayout exposureRoot;

    @NonNull
    public final TextView tvFeedInfo;

    @NonNull
    public final TextView tvSubtitle;

    /**
     * The view under R.id.tvTitle must be an ImageTagTextView, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final ImageTagTextView tvTitle;

    @NonNull
    public final RView vBottomNews;

    /**
     * Binding for the included topic sub-layout, wrapped from the child found under
     * R.id.vFeedTopic.
     */
    @NonNull
    public final ViewFeedTopicBinding vFeedTopic;

    /**
     * Stores the given views as they are, with no checks. bind is the path that confirms every
     * view exists before it calls this.
     */
    public ItemFeedDigestLargeImageBinding(@NonNull ExposureConstraintLayout rootLayout,
                                            @NonNull CardView cardView,
                                            @NonNull ConstraintLayout clContent,
                                            @NonNull TextView feedIdText,
                                            @NonNull RImageView ivCover,
                                            @NonNull LayoutFeedInfoSourceBinding layoutFeedInfoSource,
                                            @NonNull ExposureConstraintLayout exposureRoot,
                                            @NonNull TextView tvFeedInfo,
                                            @NonNull TextView tvSubtitle,
                                            @NonNull ImageTagTextView tvTitle,
                                            @NonNull RView vBottomNews,
                                            @NonNull ViewFeedTopicBinding vFeedTopic) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.clContent = clContent;
        this.feedIdText = feedIdText;
        this.ivCover = ivCover;
        this.layoutFeedInfoSource = layoutFeedInfoSource;
        this.exposureRoot = exposureRoot;
        this.tvFeedInfo = tvFeedInfo;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.vBottomNews = vBottomNews;
        this.vFeedTopic = vFeedTopic;
    }

    @Override
    @NonNull
    public ExposureConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no container to build params
     * from, and the view is left detached.
     */
    @NonNull
    public static ItemFeedDigestLargeImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedDigestLargeImageBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // attachToRoot is always false here. The parent only supplies layout params, and addView
        // below does the attaching, so that bind receives the item's own root rather than the
        // parent.
        View root = inflater.inflate(R.layout.item_feed_digest_large_image, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required child in a fixed order and returns a binding only when all are
     * present. Otherwise it throws NullPointerException naming the first missing id.
     */
    @NonNull
    public static ItemFeedDigestLargeImageBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it is the one that failed and
        // the message can name it.
        int id;
        // Any break out of this labeled block skips the return and falls through to the throw. For
        // example, if cardView is found but clContent is not, id is R.id.clContent at the break
        // and the message names that resource.
        missingId: {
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

            id = R.id.layoutFeedInfoSource;
            View viewLayoutFeedInfoSource = ViewBindings.findChildViewById(rootView, id);
            if (viewLayoutFeedInfoSource == null) {
                break missingId;
            }
            LayoutFeedInfoSourceBinding layoutFeedInfoSource = LayoutFeedInfoSourceBinding.bind(viewLayoutFeedInfoSource);

            // Unchecked cast: rootView must itself be an ExposureConstraintLayout, or this throws
            // ClassCastException instead of the missing-view error.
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
            ImageTagTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vBottomNews;
            RView vBottomNews = ViewBindings.findChildViewById(rootView, id);
            if (vBottomNews == null) {
                break missingId;
            }

            id = R.id.vFeedTopic;
            View viewVFeedTopic = ViewBindings.findChildViewById(rootView, id);
            if (viewVFeedTopic == null) {
                break missingId;
            }
            ViewFeedTopicBinding vFeedTopic = ViewFeedTopicBinding.bind(viewVFeedTopic);

            // exposureRoot fills both the rootLayout and the exposureRoot parameters.
            return new ItemFeedDigestLargeImageBinding(exposureRoot, cardView, clContent, feedIdText,
                ivCover, layoutFeedInfoSource, exposureRoot, tvFeedInfo, tvSubtitle, tvTitle,
                vBottomNews, vFeedTopic);
        }

        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
