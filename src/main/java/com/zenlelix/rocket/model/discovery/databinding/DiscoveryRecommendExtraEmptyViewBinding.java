/*
 * Binds the empty-state layout of the recommend list. bind checks that its image and text children
 * exist and throws if either is missing, but the instance exposes only the ConstraintLayout root
 * through getRoot. inflate inflates with the parent's layout params and then delegates to bind.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import com.zenlelix.rocket.model.discovery.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


public final class DiscoveryRecommendExtraEmptyViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static DiscoveryRecommendExtraEmptyViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Not attached here, so the optional addView below controls attachment; attachToParent
        // true requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.discovery_recommend_extra_empty_view, viewGroup, false);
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
    public static DiscoveryRecommendExtraEmptyViewBinding bind(@NonNull View view) {
        // i tracks the ID under lookup so the thrown message names whichever view was missing
        // first, with the image checked before the text.
        int i = R.id.discovery_iv_empty;
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(i);
        if (appCompatImageView != null) {
            i = R.id.discovery_tv_empty;
            TextView textView = (TextView) view.findViewById(i);
            if (textView != null) {
                return new DiscoveryRecommendExtraEmptyViewBinding((ConstraintLayout) view, appCompatImageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    private DiscoveryRecommendExtraEmptyViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
    }
}
