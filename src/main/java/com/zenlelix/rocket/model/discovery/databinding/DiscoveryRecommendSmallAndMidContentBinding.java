/*
 * Binds a titled section layout holding a RecyclerView of games, a title, a title icon and a
 * view-more label. bind requires all four children in the order list, title, icon, view more, and
 * throws a NullPointerException naming the first one missing. The icon is checked and passed to
 * the constructor but has no public field, so callers reach only the list, the title and the
 * view-more text.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import com.zenlelix.rocket.model.discovery.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;


public final class DiscoveryRecommendSmallAndMidContentBinding implements ViewBinding {
    @NonNull
    public final RecyclerView gameList;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView viewMore;

    @NonNull
    public static DiscoveryRecommendSmallAndMidContentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true requires a non-null viewGroup; the detached inflate still takes
        // layout params from it.
        View inflate = layoutInflater.inflate(R.layout.discovery_recommend_small_and_mid_content, viewGroup, false);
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
    public static DiscoveryRecommendSmallAndMidContentBinding bind(@NonNull View view) {
        int i = R.id.discovery_recommend_content_game_list;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
        if (recyclerView != null) {
            i = R.id.discovery_recommend_content_title;
            TextView title = (TextView) view.findViewById(i);
            if (title != null) {
                i = R.id.discovery_recommend_content_title_icon;
                // Looked up as a plain View, so any view type under this ID passes.
                View titleIcon = view.findViewById(i);
                if (titleIcon != null) {
                    i = R.id.discovery_recommend_content_view_more;
                    TextView viewMore = (TextView) view.findViewById(i);
                    if (viewMore != null) {
                        return new DiscoveryRecommendSmallAndMidContentBinding((ConstraintLayout) view, recyclerView, title, titleIcon, viewMore);
                    }
                }
            }
        }
        // i holds the ID of the failed lookup; e.g. with only the view-more label missing, control
        // passes the first three checks and the message names
        // discovery_recommend_content_view_more.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    private DiscoveryRecommendSmallAndMidContentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull TextView title, @NonNull View titleIcon, @NonNull TextView viewMore) {
        this.rootView = constraintLayout;
        this.gameList = recyclerView;
        this.title = title;
        this.viewMore = viewMore;
    }
}
