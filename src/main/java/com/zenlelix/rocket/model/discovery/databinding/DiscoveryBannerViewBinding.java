/*
 * Binds the banner layout: a ConstraintLayout root holding a ViewPager2 for pictures, a game
 * banner view and a RecyclerView of indicators, all exposed as public fields. bind looks up five
 * child ids in a fixed order and returns a binding only when every one is present. Otherwise it
 * throws with the name of the first missing id. inflate builds the tree and delegates to bind.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenlelix.rocket.commonlibrary.view.NestedScrollableHost;
import com.zenlelix.rocket.model.discovery.R;
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.widget.RecommendBannerGameView;

/**
 * View binding for the layout discovery_banner_view.xml.
 */
public final class DiscoveryBannerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RecommendBannerGameView gameBanner;

  @NonNull
  public final RecyclerView indicatorList;

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private DiscoveryBannerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 viewPager, @NonNull NestedScrollableHost bigPicContainer,
      @NonNull RecommendBannerGameView gameBanner, @NonNull RecyclerView indicatorList,
      @NonNull AppCompatImageView maskView) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.gameBanner = gameBanner;
    this.indicatorList = indicatorList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; with attachToParent set to true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.discovery_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryBannerViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id, so the
    // code after the block can report it.
    missingId: {
      // The id discovery_banner_big_pic must name a ViewPager2 in the layout, or the assignment
      // from findViewById throws ClassCastException.
      id = R.id.discovery_banner_big_pic;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.discovery_banner_big_pic_container;
      NestedScrollableHost bigPicContainer = rootView.findViewById(id);
      if (bigPicContainer == null) {
        break missingId;
      }

      id = R.id.discovery_banner_game;
      RecommendBannerGameView gameBanner = rootView.findViewById(id);
      if (gameBanner == null) {
        break missingId;
      }

      id = R.id.discovery_banner_item_indicator;
      RecyclerView indicatorList = rootView.findViewById(id);
      if (indicatorList == null) {
        break missingId;
      }

      // The mask lookup runs last, so a missing mask is reported only when the four earlier ids
      // were all found.
      id = R.id.discovery_banner_mask;
      AppCompatImageView maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DiscoveryBannerViewBinding((ConstraintLayout) rootView, viewPager, bigPicContainer,
          gameBanner, indicatorList, maskView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
