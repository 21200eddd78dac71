/*
 * Binds the recommend list footer, a FrameLayout root containing a progress bar and a no-more
 * container, and exposes both as public fields. bind looks up the progress bar first, then the
 * no-more view, and throws naming the first one absent. inflate inflates with the parent's layout
 * params and delegates to bind.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import com.zenlelix.rocket.model.discovery.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;


public final class DiscoveryRecommendFooterViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat noMore;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public static DiscoveryRecommendFooterViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true requires a non-null viewGroup, because the view is added manually
        // after inflating detached.
        View inflate = layoutInflater.inflate(R.layout.discovery_recommend_footer_view, viewGroup, false);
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
    public static DiscoveryRecommendFooterViewBinding bind(@NonNull View view) {
        // i is reassigned before each lookup so the exception can report it; if both views are
        // missing, only the progress ID is named, since it is checked first.
        int i = R.id.discovery_recommend_foot_progress;
        ProgressBar progressBar = (ProgressBar) view.findViewById(i);
        if (progressBar != null) {
            i = R.id.discovery_recommend_no_more;
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view.findViewById(i);
            if (linearLayoutCompat != null) {
                return new DiscoveryRecommendFooterViewBinding((FrameLayout) view, progressBar, linearLayoutCompat);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    private DiscoveryRecommendFooterViewBinding(@NonNull FrameLayout frameLayout, @NonNull ProgressBar progressBar, @NonNull LinearLayoutCompat linearLayoutCompat) {
        this.rootView = frameLayout;
        this.progress = progressBar;
        this.noMore = linearLayoutCompat;
    }
}
