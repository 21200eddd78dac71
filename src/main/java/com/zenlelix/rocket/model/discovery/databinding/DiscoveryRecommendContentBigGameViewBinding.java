/*
 * Looks up the views of the big game card in the recommendation content and holds those callers
 * use: the ad indicator, action button, large picture, description, description container and
 * name. inflate builds the layout and passes it to bind. bind checks eight views in a fixed order
 * and throws a NullPointerException naming the first one missing. The rate text and rate icon must
 * be present but are not kept as fields.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton;
import com.zenlelix.rocket.model.discovery.R;

public final class DiscoveryRecommendContentBigGameViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adIndicator;

  @NonNull
  public final GameActionButton discoveryRecommendGameActionBtnContainer;

  @NonNull
  public final TapSimpleDraweeView discoveryRecommendGameBigPic;

  @NonNull
  public final TextView discoveryRecommendGameDesc;

  @NonNull
  public final LinearLayout discoveryRecommendGameDescContainer;

  @NonNull
  public final TextView discoveryRecommendGameName;

  /**
   * rate and the rate icon are only checked for presence and are not stored.
   */
  private DiscoveryRecommendContentBigGameViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adIndicator, @NonNull TextView rate,
      @NonNull AppCompatImageView discoveryRecommendContentFirstGameRateIcon,
      @NonNull GameActionButton discoveryRecommendGameActionBtnContainer,
      @NonNull TapSimpleDraweeView discoveryRecommendGameBigPic,
      @NonNull TextView discoveryRecommendGameDesc,
      @NonNull LinearLayout discoveryRecommendGameDescContainer,
      @NonNull TextView discoveryRecommendGameName) {
    this.rootView = rootView;
    this.adIndicator = adIndicator;
    this.discoveryRecommendGameActionBtnContainer = discoveryRecommendGameActionBtnContainer;
    this.discoveryRecommendGameBigPic = discoveryRecommendGameBigPic;
    this.discoveryRecommendGameDesc = discoveryRecommendGameDesc;
    this.discoveryRecommendGameDescContainer = discoveryRecommendGameDescContainer;
    this.discoveryRecommendGameName = discoveryRecommendGameName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryRecommendContentBigGameViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's own root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.discovery_recommend_content_big_game_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the lookups, so inflate fails in the same way for a layout missing a view.
    return bind(root);
  }

  @NonNull
  public static DiscoveryRecommendContentBigGameViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup exits this block early, leaving id set to the view that was not found.
    missingId: {
      // The field is named adIndicator, but the id it is looked up by is
      // discovery_recommend_content_first_game_ad_indicator.
      id = R.id.discovery_recommend_content_first_game_ad_indicator;
      TextView adIndicator = rootView.findViewById(id);
      if (adIndicator == null) {
        break missingId;
      }

      // Looked up only so that a layout without it fails to bind.
      id = R.id.discovery_recommend_content_first_game_rate;
      TextView rate = rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      // The rate icon is typed as AppCompatImageView, so a view with this id of an incompatible
      // type throws ClassCastException at this assignment.
      id = R.id.discovery_recommend_content_first_game_rate_icon;
      AppCompatImageView discoveryRecommendContentFirstGameRateIcon = rootView.findViewById(id);
      if (discoveryRecommendContentFirstGameRateIcon == null) {
        break missingId;
      }

      id = R.id.discovery_recommend_game_action_btn_container;
      GameActionButton discoveryRecommendGameActionBtnContainer = rootView.findViewById(id);
      if (discoveryRecommendGameActionBtnContainer == null) {
        break missingId;
      }

      // The picture view is a TapSimpleDraweeView and is stored as discoveryRecommendGameBigPic.
      id = R.id.discovery_recommend_game_big_pic;
      TapSimpleDraweeView discoveryRecommendGameBigPic = rootView.findViewById(id);
      if (discoveryRecommendGameBigPic == null) {
        break missingId;
      }

      id = R.id.discovery_recommend_game_desc;
      TextView discoveryRecommendGameDesc = rootView.findViewById(id);
      if (discoveryRecommendGameDesc == null) {
        break missingId;
      }

      id = R.id.discovery_recommend_game_desc_container;
      LinearLayout discoveryRecommendGameDescContainer = rootView.findViewById(id);
      if (discoveryRecommendGameDescContainer == null) {
        break missingId;
      }

      id = R.id.discovery_recommend_game_name;
      TextView discoveryRecommendGameName = rootView.findViewById(id);
      if (discoveryRecommendGameName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException.
      return new DiscoveryRecommendContentBigGameViewBinding((ConstraintLayout) rootView,
          adIndicator, rate, discoveryRecommendContentFirstGameRateIcon,
          discoveryRecommendGameActionBtnContainer, discoveryRecommendGameBigPic,
          discoveryRecommendGameDesc, discoveryRecommendGameDescContainer,
          discoveryRecommendGameName);
    }
    // Converts the id of the first missing view into its full resource name for the exception
    // message. For example, if only the name text is absent, all seven earlier lookups succeed and
    // id is discovery_recommend_game_name when the block is exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
