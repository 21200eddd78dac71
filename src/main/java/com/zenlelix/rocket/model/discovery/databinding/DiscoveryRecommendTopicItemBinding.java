/*
 * Binds a topic card whose CardView root holds a banner image, a RecyclerView of games, an ad tag
 * and a view-more label, all exposed as public fields. inflate inflates the layout against the
 * parent for layout params, attaches only on request, and delegates to bind. bind checks the four
 * children in that order and throws a NullPointerException naming the first missing one, so a
 * built binding has no null field.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import com.zenlelix.rocket.model.discovery.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;

public final class DiscoveryRecommendTopicItemBinding implements ViewBinding {
    @NonNull
    public final TextView adTag;
    @NonNull
    public final TapSimpleDraweeView bannerImage;
    @NonNull
    public final RecyclerView gameList;
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextView viewMore;

    @NonNull
    public static DiscoveryRecommendTopicItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true the viewGroup must be non-null, since the view is added
        // manually.
        View inflate = layoutInflater.inflate(R.layout.discovery_recommend_topic_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DiscoveryRecommendTopicItemBinding bind(@NonNull View view) {
        // Each lookup overwrites i before searching, so when a check fails, control falls through
        // to the throw with that ID; e.g. a missing ad tag yields
        // discovery_recommend_topic_view_ad_tag in the message.
        int i = R.id.discovery_recommend_topic_banner_image;
        TapSimpleDraweeView tapSimpleDraweeView = (TapSimpleDraweeView) view.findViewById(i);
        if (tapSimpleDraweeView != null) {
            i = R.id.discovery_recommend_topic_game_list;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
            if (recyclerView != null) {
                i = R.id.discovery_recommend_topic_view_ad_tag;
                TextView adTag = (TextView) view.findViewById(i);
                if (adTag != null) {
                    i = R.id.discovery_recommend_topic_view_more;
                    TextView viewMore = (TextView) view.findViewById(i);
                    if (viewMore != null) {
                        // The cast assumes the layout root is a CardView and throws
                        // ClassCastException otherwise.
                        return new DiscoveryRecommendTopicItemBinding((CardView) view, tapSimpleDraweeView, recyclerView, adTag, viewMore);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    private DiscoveryRecommendTopicItemBinding(@NonNull CardView cardView, @NonNull TapSimpleDraweeView tapSimpleDraweeView, @NonNull RecyclerView recyclerView, @NonNull TextView adTag, @NonNull TextView viewMore) {
        this.rootView = cardView;
        this.bannerImage = tapSimpleDraweeView;
        this.gameList = recyclerView;
        this.adTag = adTag;
        this.viewMore = viewMore;
    }
}
