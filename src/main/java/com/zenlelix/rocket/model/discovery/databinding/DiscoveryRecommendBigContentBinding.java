/*
 * Looks up the views of the big recommendation content layout and holds the ones callers use: the
 * first-game view, the game list, the title and the view-more text. inflate builds the layout and
 * passes it to bind, which checks six views in a fixed order. bind stops at the first missing view
 * and throws a NullPointerException naming its resource. The first-game card and the title icon
 * are checked for presence but are not kept as fields.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.model.discovery.R;
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.widget.RecommendBigGameView;

public final class DiscoveryRecommendBigContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecommendBigGameView discoveryRecommendContentFirstGame;

  @NonNull
  public final RecyclerView discoveryRecommendContentGameList;

  @NonNull
  public final TextView discoveryRecommendContentTitle;

  @NonNull
  public final TextView discoveryRecommendContentViewMore;

  /**
   * The card and title icon parameters are accepted and then discarded, so only their presence is
   * enforced.
   */
  private DiscoveryRecommendBigContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecommendBigGameView discoveryRecommendContentFirstGame,
      @NonNull CardView discoveryRecommendContentFirstGameCard,
      @NonNull RecyclerView discoveryRecommendContentGameList,
      @NonNull TextView discoveryRecommendContentTitle,
      @NonNull View discoveryRecommendContentTitleIcon,
      @NonNull TextView discoveryRecommendContentViewMore) {
    this.rootView = rootView;
    this.discoveryRecommendContentFirstGame = discoveryRecommendContentFirstGame;
    this.discoveryRecommendContentGameList = discoveryRecommendContentGameList;
    this.discoveryRecommendContentTitle = discoveryRecommendContentTitle;
    this.discoveryRecommendContentViewMore = discoveryRecommendContentViewMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryRecommendBigContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned rather than the parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.discovery_recommend_big_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every route to a binding goes through bind, so the same checks apply to inflated and
    // existing views.
    return bind(root);
  }

  @NonNull
  public static DiscoveryRecommendBigContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw below.
    missingId: {
      id = R.id.discovery_recommend_content_first_game;
      RecommendBigGameView discoveryRecommendContentFirstGame = rootView.findViewById(id);
      if (discoveryRecommendContentFirstGame == null) {
        break missingId;
      }

      // The card is looked up only so that its absence fails the bind.
      id = R.id.discovery_recommend_content_first_game_card;
      CardView discoveryRecommendContentFirstGameCard = rootView.findViewById(id);
      if (discoveryRecommendContentFirstGameCard == null) {
        break missingId;
      }

      id = R.id.discovery_recommend_content_game_list;
      RecyclerView discoveryRecommendContentGameList = rootView.findViewById(id);
      if (discoveryRecommendContentGameList == null) {
        break missingId;
      }

      id = R.id.discovery_recommend_content_title;
      TextView discoveryRecommendContentTitle = rootView.findViewById(id);
      if (discoveryRecommendContentTitle == null) {
        break missingId;
      }

      // Declared as a plain View, so any view type with this id passes.
      id = R.id.discovery_recommend_content_title_icon;
      View discoveryRecommendContentTitleIcon = rootView.findViewById(id);
      if (discoveryRecommendContentTitleIcon == null) {
        break missingId;
      }

      id = R.id.discovery_recommend_content_view_more;
      TextView discoveryRecommendContentViewMore = rootView.findViewById(id);
      if (discoveryRecommendContentViewMore == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new DiscoveryRecommendBigContentBinding((ConstraintLayout) rootView,
          discoveryRecommendContentFirstGame, discoveryRecommendContentFirstGameCard,
          discoveryRecommendContentGameList, discoveryRecommendContentTitle,
          discoveryRecommendContentTitleIcon, discoveryRecommendContentViewMore);
    }
    // id still holds the lookup that failed. For example, if the game list is missing, the break
    // happens right after id was set to discovery_recommend_content_game_list, so that resource's
    // full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
