/*
 * Binds the game card layout, a CardView root holding the cover image, name, package label, tags,
 * action, update, more and node-selection controls, boost-time widgets, a horizontal banner list
 * and a bottom tips list. inflate builds the view tree, using parent only for LayoutParams,
 * attaches it if asked, then calls bind. bind resolves each required child by id in a fixed order,
 * then either builds the binding or throws naming the first id it could not find. Once bind
 * succeeds, the public final fields hold those view references for the life of the binding.
 */
package com.zenlelix.rocket.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton;
import com.zenlelix.rocket.commonlibrary.widget.nodelabel.BoosterNodeLabel;
import com.zenlelix.rocket.game.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field is
 * non-null once an instance exists.
 */
public final class LayoutGameCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final GameActionButton gameBtnAction;

  @NonNull
  public final AppCompatImageView gameBtnMore;

  @NonNull
  public final BoosterNodeLabel gameBtnSelectNode;

  @NonNull
  public final TextView gameBtnUpdate;

  /**
   * Group is a ConstraintLayout helper that references other views by id; setting a Group's
   * visibility applies it to every view it references.
   */
  @NonNull
  public final Group gameGroupBoostTime;

  @NonNull
  public final Group gameGroupHorizonBanner;

  @NonNull
  public final RecyclerView gameHorizonBanner;

  @NonNull
  public final AppCompatImageView gameIvBoostTime;

  @NonNull
  public final TapSimpleDraweeView gameIvCover;

  @NonNull
  public final RecyclerView gameListBottomTips;

  @NonNull
  public final Space gameListBottomTipsSpace;

  @NonNull
  public final TextView gameTvBoostTime;

  @NonNull
  public final TextView gameTvName;

  @NonNull
  public final TextView gameTvPackageLabel;

  @NonNull
  public final TapCompatTagTitleView gameTvTags;

  /**
   * Parameters follow the same order as the lookups in bind, which passes each found view
   * positionally. Reordering one side without the other would silently swap arguments of the same
   * type, such as the several TextViews or the two RecyclerViews.
   */
  private LayoutGameCardViewBinding(@NonNull CardView rootView,
      @NonNull GameActionButton gameBtnAction, @NonNull AppCompatImageView gameBtnMore,
      @NonNull BoosterNodeLabel gameBtnSelectNode, @NonNull TextView gameBtnUpdate,
      @NonNull Group gameGroupBoostTime, @NonNull Group gameGroupHorizonBanner,
      @NonNull RecyclerView gameHorizonBanner, @NonNull View gameHorizonBannerEndShadow,
      @NonNull View gameHorizonBannerStartShadow, @NonNull AppCompatImageView gameIvBoostTime,
      @NonNull TapSimpleDraweeView gameIvCover, @NonNull RecyclerView gameListBottomTips,
      @NonNull Space gameListBottomTipsSpace,
      @NonNull LinearLayout gameListButtonSpaceView, @NonNull TextView gameTvBoostTime,
      @NonNull TextView gameTvName, @NonNull TextView gameTvPackageLabel,
      @NonNull TapCompatTagTitleView gameTvTags, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.gameBtnAction = gameBtnAction;
    this.gameBtnMore = gameBtnMore;
    this.gameBtnSelectNode = gameBtnSelectNode;
    this.gameBtnUpdate = gameBtnUpdate;
    this.gameGroupBoostTime = gameGroupBoostTime;
    this.gameGroupHorizonBanner = gameGroupHorizonBanner;
    this.gameHorizonBanner = gameHorizonBanner;
    this.gameIvBoostTime = gameIvBoostTime;
    this.gameIvCover = gameIvCover;
    this.gameListBottomTips = gameListBottomTips;
    this.gameListBottomTipsSpace = gameListBottomTipsSpace;
    this.gameTvBoostTime = gameTvBoostTime;
    this.gameTvName = gameTvName;
    this.gameTvPackageLabel = gameTvPackageLabel;
    this.gameTvTags = gameTvTags;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while parent still supplies its
    // LayoutParams.
    View root = inflater.inflate(R.layout.layout_game_card_view, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameCardViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run top to bottom and stop at the first failure. With both game_btn_update and
    // game_tv_name absent, id is left at R.id.game_btn_update, and only that name reaches the
    // exception.
    missingId: {
      id = R.id.game_btn_action;
      // findChildViewById searches inside rootView, so the root's own id never satisfies any of
      // these lookups. Assigning to a typed local also requires the found view to be that class,
      // or ClassCastException is thrown.
      GameActionButton gameBtnAction = ViewBindings.findChildViewById(rootView, id);
      if (gameBtnAction == null) {
        break missingId;
      }

      id = R.id.game_btn_more;
      AppCompatImageView gameBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (gameBtnMore == null) {
        break missingId;
      }

      id = R.id.game_btn_select_node;
      BoosterNodeLabel gameBtnSelectNode = ViewBindings.findChildViewById(rootView, id);
      if (gameBtnSelectNode == null) {
        break missingId;
      }

      id = R.id.game_btn_update;
      TextView gameBtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (gameBtnUpdate == null) {
        break missingId;
      }

      id = R.id.game_group_boost_time;
      Group gameGroupBoostTime = ViewBindings.findChildViewById(rootView, id);
      if (gameGroupBoostTime == null) {
        break missingId;
      }

      id = R.id.game_group_horizon_banner;
      Group gameGroupHorizonBanner = ViewBindings.findChildViewById(rootView, id);
      if (gameGroupHorizonBanner == null) {
        break missingId;
      }

      id = R.id.game_horizon_banner;
      RecyclerView gameHorizonBanner = ViewBindings.findChildViewById(rootView, id);
      if (gameHorizonBanner == null) {
        break missingId;
      }

      // Both shadow views are typed as plain View, so a view of any class with these ids passes
      // the check.
      id = R.id.game_horizon_banner_end_shadow;
      View gameHorizonBannerEndShadow = ViewBindings.findChildViewById(rootView, id);
      if (gameHorizonBannerEndShadow == null) {
        break missingId;
      }

      id = R.id.game_horizon_banner_start_shadow;
      View gameHorizonBannerStartShadow = ViewBindings.findChildViewById(rootView, id);
      if (gameHorizonBannerStartShadow == null) {
        break missingId;
      }

      id = R.id.game_iv_boost_time;
      AppCompatImageView gameIvBoostTime = ViewBindings.findChildViewById(rootView, id);
      if (gameIvBoostTime == null) {
        break missingId;
      }

      id = R.id.game_iv_cover;
      TapSimpleDraweeView gameIvCover = ViewBindings.findChildViewById(rootView, id);
      if (gameIvCover == null) {
        break missingId;
      }

      id = R.id.game_list_bottom_tips;
      RecyclerView gameListBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (gameListBottomTips == null) {
        break missingId;
      }

      id = R.id.game_list_bottom_tips_space;
      Space gameListBottomTipsSpace = ViewBindings.findChildViewById(rootView, id);
      if (gameListBottomTipsSpace == null) {
        break missingId;
      }

      id = R.id.game_list_button_space_view;
      LinearLayout gameListButtonSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (gameListButtonSpaceView == null) {
        break missingId;
      }

      id = R.id.game_tv_boost_time;
      TextView gameTvBoostTime = ViewBindings.findChildViewById(rootView, id);
      if (gameTvBoostTime == null) {
        break missingId;
      }

      id = R.id.game_tv_name;
      TextView gameTvName = ViewBindings.findChildViewById(rootView, id);
      if (gameTvName == null) {
        break missingId;
      }

      id = R.id.game_tv_package_label;
      TextView gameTvPackageLabel = ViewBindings.findChildViewById(rootView, id);
      if (gameTvPackageLabel == null) {
        break missingId;
      }

      id = R.id.game_tv_tags;
      TapCompatTagTitleView gameTvTags = ViewBindings.findChildViewById(rootView, id);
      if (gameTvTags == null) {
        break missingId;
      }

      // guideline is the last required lookup; the binding is created only after all nineteen ids
      // resolve.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException even though every
      // child was found.
      return new LayoutGameCardViewBinding((CardView) rootView, gameBtnAction, gameBtnMore,
          gameBtnSelectNode, gameBtnUpdate, gameGroupBoostTime, gameGroupHorizonBanner,
          gameHorizonBanner, gameHorizonBannerEndShadow, gameHorizonBannerStartShadow, gameIvBoostTime,
          gameIvCover, gameListBottomTips, gameListBottomTipsSpace,
          gameListButtonSpaceView, gameTvBoostTime, gameTvName, gameTvPackageLabel, gameTvTags,
          guideline);
    }
    // getResourceName returns the full package:type/entry form, so a missing game_tv_tags produces
    // a message ending in a name of the form <package>:id/game_tv_tags.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
