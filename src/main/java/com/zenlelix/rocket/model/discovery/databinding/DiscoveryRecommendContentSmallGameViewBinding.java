/*
 * Wraps the small-game row layout by finding its action button, ad tag, icon, name and package
 * label by ID and holding them in public final fields beside the ConstraintLayout root. Callers
 * either go through inflate, which hands off to bind, or pass an already inflated view straight to
 * bind. bind checks each child in a fixed order and throws on the first missing one, so a built
 * instance never carries a null field.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import com.zenlelix.rocket.model.discovery.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton;

public final class DiscoveryRecommendContentSmallGameViewBinding implements ViewBinding {
    @NonNull
    public final GameActionButton actionButton;
    @NonNull
    public final TextView adTag;
    @NonNull
    public final TapSimpleDraweeView icon;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView packageLabel;

    @NonNull
    public static DiscoveryRecommendContentSmallGameViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent still supplies layout params, then adds
        // the view by hand only when asked; attachToParent true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.discovery_recommend_content_small_game_view, viewGroup, false);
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
    public static DiscoveryRecommendContentSmallGameViewBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so when a lookup fails the exception below names
        // that exact view; e.g. if the icon is absent, i is discovery_recommend_game_icon when
        // control falls through to the throw.
        int i = R.id.discovery_recommend_game_action_btn;
        GameActionButton gameActionButton = (GameActionButton) view.findViewById(i);
        if (gameActionButton != null) {
            i = R.id.discovery_recommend_game_action_btn_container;
            FrameLayout frameLayout = (FrameLayout) view.findViewById(i);
            if (frameLayout != null) {
                i = R.id.discovery_recommend_game_ad_tag;
                TextView adTag = (TextView) view.findViewById(i);
                if (adTag != null) {
                    i = R.id.discovery_recommend_game_icon;
                    TapSimpleDraweeView tapSimpleDraweeView = (TapSimpleDraweeView) view.findViewById(i);
                    if (tapSimpleDraweeView != null) {
                        i = R.id.discovery_recommend_game_name;
                        TextView name = (TextView) view.findViewById(i);
                        if (name != null) {
                            i = R.id.discovery_recommend_game_package_label;
                            TextView packageLabel = (TextView) view.findViewById(i);
                            if (packageLabel != null) {
                                // The cast assumes the layout root is a ConstraintLayout; any
                                // other root type fails with ClassCastException.
                                return new DiscoveryRecommendContentSmallGameViewBinding((ConstraintLayout) view, gameActionButton, frameLayout, adTag, tapSimpleDraweeView, name, packageLabel);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some findViewById returned null; getResourceName turns the numeric ID
        // into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    private DiscoveryRecommendContentSmallGameViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull GameActionButton gameActionButton, @NonNull FrameLayout frameLayout, @NonNull TextView adTag, @NonNull TapSimpleDraweeView tapSimpleDraweeView, @NonNull TextView name, @NonNull TextView packageLabel) {
        this.rootView = constraintLayout;
        this.actionButton = gameActionButton;
        this.adTag = adTag;
        this.icon = tapSimpleDraweeView;
        this.name = name;
        this.packageLabel = packageLabel;
    }
}
