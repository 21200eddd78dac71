/*
 * Binds the recommend fragment layout, whose ConstraintLayout root holds a single
 * TapCommonListView exposed as list. inflate inflates against the parent for layout params,
 * attaches only on request, and delegates to bind, which throws when the list is absent.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import com.zenlelix.rocket.model.discovery.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView;

public final class DiscoveryRecommendFragmentBinding implements ViewBinding {
    @NonNull
    public final TapCommonListView list;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static DiscoveryRecommendFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing attachToRoot false keeps control of attachment here; with attachToParent true
        // the viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.discovery_recommend_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DiscoveryRecommendFragmentBinding bind(@NonNull View view) {
        // With one required child there is no running ID variable; the same resource ID is used
        // directly in the lookup and in the error message.
        TapCommonListView tapCommonListView = (TapCommonListView) view.findViewById(R.id.discovery_recommend_list);
        if (tapCommonListView != null) {
            return new DiscoveryRecommendFragmentBinding((ConstraintLayout) view, tapCommonListView);
        }
        // getResourceName converts the numeric ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.discovery_recommend_list)));
    }

    private DiscoveryRecommendFragmentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TapCommonListView tapCommonListView) {
        this.rootView = constraintLayout;
        this.list = tapCommonListView;
    }
}
