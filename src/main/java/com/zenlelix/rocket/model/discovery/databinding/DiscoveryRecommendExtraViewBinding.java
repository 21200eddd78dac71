/*
 * Binds the extra-state overlay of the recommend list, a FrameLayout holding an empty view, a
 * loading view and an error view. bind looks each up in the order empty, progress, retry and
 * throws a NullPointerException naming the first missing ID, so all three public fields are
 * non-null once built. inflate inflates against the parent for layout params, optionally attaches,
 * then delegates to bind.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import com.zenlelix.rocket.model.discovery.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView;
import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView;
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.RecommendEmptyView;

public final class DiscoveryRecommendExtraViewBinding implements ViewBinding {
    /**
     * All three children live in the same FrameLayout root; this binding sets no visibility on
     * them.
     */
    @NonNull
    public final RecommendEmptyView emptyView;
    @NonNull
    public final CommonExtraErrorView errorView;
    @NonNull
    public final CommonExtraLoadingView loadingView;
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public static DiscoveryRecommendExtraViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.discovery_recommend_extra_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DiscoveryRecommendExtraViewBinding bind(@NonNull View view) {
        // The view types come from this module and the common library; each cast throws
        // ClassCastException if the layout places a different type under that ID.
        int i = R.id.common_extra_empty_layout;
        RecommendEmptyView recommendEmptyView = (RecommendEmptyView) view.findViewById(i);
        if (recommendEmptyView != null) {
            i = R.id.common_extra_progress;
            CommonExtraLoadingView commonExtraLoadingView = (CommonExtraLoadingView) view.findViewById(i);
            if (commonExtraLoadingView != null) {
                i = R.id.common_extra_retry;
                CommonExtraErrorView commonExtraErrorView = (CommonExtraErrorView) view.findViewById(i);
                if (commonExtraErrorView != null) {
                    return new DiscoveryRecommendExtraViewBinding((FrameLayout) view, recommendEmptyView, commonExtraLoadingView, commonExtraErrorView);
                }
            }
        }
        // Reached on the first failed lookup, with i holding that ID; e.g. common_extra_retry when
        // only the error view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    private DiscoveryRecommendExtraViewBinding(@NonNull FrameLayout frameLayout, @NonNull RecommendEmptyView recommendEmptyView, @NonNull CommonExtraLoadingView commonExtraLoadingView, @NonNull CommonExtraErrorView commonExtraErrorView) {
        this.rootView = frameLayout;
        this.emptyView = recommendEmptyView;
        this.loadingView = commonExtraLoadingView;
        this.errorView = commonExtraErrorView;
    }
}
