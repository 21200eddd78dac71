/*
 * Wraps a layout whose root is itself a RecommendSmallGameView, so the binding holds just that
 * root and looks up no children; inflate inflates against the parent's layout params and then
 * delegates to bind.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import com.zenlelix.rocket.model.discovery.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.widget.RecommendSmallGameView;

import java.util.Objects;

public final class DiscoveryRecommendContentSmallItemBinding implements ViewBinding {
    @NonNull
    private final RecommendSmallGameView rootView;

    @NonNull
    public static DiscoveryRecommendContentSmallItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true needs a non-null viewGroup, since the view is added by hand.
        View inflate = layoutInflater.inflate(R.layout.discovery_recommend_content_small_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RecommendSmallGameView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DiscoveryRecommendContentSmallItemBinding bind(@NonNull View view) {
        // Fails fast with the message rootView on a null view; the cast below throws
        // ClassCastException if the view is any other type.
        Objects.requireNonNull(view, "rootView");
        return new DiscoveryRecommendContentSmallItemBinding((RecommendSmallGameView) view);
    }

    private DiscoveryRecommendContentSmallItemBinding(@NonNull RecommendSmallGameView recommendSmallGameView) {
        this.rootView = recommendSmallGameView;
    }
}
