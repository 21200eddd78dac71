/*
 * Binds the views of the tapbox_item_game_info layout to typed, non-null fields, so callers can
 * reach them without repeated id lookups. inflate builds the view tree from the layout, optionally
 * adds it to a parent, and hands the root to bind. bind looks up each required child by id in a
 * fixed order. It then either constructs the binding or throws an exception naming the first id it
 * could not find. The root must be a CardView, since bind casts it and getRoot returns it as one.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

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
import com.zenlelix.rocket.commonlibrary.widget.nodelabel.BoosterNodeLabel;
import com.zenlelix.rocket.component.tapbox.R;
import com.zenlelix.rocket.component.tapbox.feature.game.widget.actionbutton.TapBoxGameActionButton;

/**
 * Instances are created only through bind, so every public field refers to a child that was
 * present when binding succeeded, and each is final and set once.
 */
public final class TapboxItemGameInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TapBoxGameActionButton actionButton;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final BoosterNodeLabel selectNodeLabel;

  @NonNull
  public final TextView updateText;

  @NonNull
  public final Group boostTimeGroup;

  @NonNull
  public final Group horizonBannerGroup;

  @NonNull
  public final RecyclerView horizonBanner;

  @NonNull
  public final TapSimpleDraweeView coverImage;

  @NonNull
  public final RecyclerView bottomTips;

  @NonNull
  public final Space bottomTipsSpace;

  @NonNull
  public final TextView boostTimeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView packageLabelText;

  @NonNull
  public final TapCompatTagTitleView tagsView;

  /**
   * Private so that only bind can build an instance, after it has checked every id; the arguments
   * arrive in the same order bind looks them up.
   */
  private TapboxItemGameInfoBinding(@NonNull CardView rootView,
      @NonNull TapBoxGameActionButton actionButton, @NonNull AppCompatImageView moreButton,
      @NonNull BoosterNodeLabel selectNodeLabel, @NonNull TextView updateText,
      @NonNull Group boostTimeGroup, @NonNull Group horizonBannerGroup,
      @NonNull RecyclerView horizonBanner, @NonNull View endShadow, @NonNull View startShadow,
      @NonNull AppCompatImageView boostTimeIcon, @NonNull TapSimpleDraweeView coverImage,
      @NonNull RecyclerView bottomTips, @NonNull Space bottomTipsSpace,
      @NonNull LinearLayout listButtonSpaceView, @NonNull TextView boostTimeText,
      @NonNull TextView nameText, @NonNull TextView packageLabelText,
      @NonNull TapCompatTagTitleView tagsView, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.moreButton = moreButton;
    this.selectNodeLabel = selectNodeLabel;
    this.updateText = updateText;
    this.boostTimeGroup = boostTimeGroup;
    this.horizonBannerGroup = horizonBannerGroup;
    this.horizonBanner = horizonBanner;
    this.coverImage = coverImage;
    this.bottomTips = bottomTips;
    this.bottomTipsSpace = bottomTipsSpace;
    this.boostTimeText = boostTimeText;
    this.nameText = nameText;
    this.packageLabelText = packageLabelText;
    this.tagsView = tagsView;
  }

  /**
   * Returns the same CardView that was passed to bind, narrowing the ViewBinding return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, the new root is added to parent
   * as its last child; otherwise parent only supplies layout parameters, and the caller attaches
   * the root later.
   */
  @NonNull
  public static TapboxItemGameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps the returned view equal to the layout
    // root; with true, inflate would return parent, and bind would receive the parent instead of
    // the CardView.
    View root = inflater.inflate(R.layout.tapbox_item_game_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of rootView by id and returns a binding when all are found.
   * Otherwise it throws a NullPointerException carrying the resource name of the missing id, so a
   * layout that disagrees with this class fails at bind time instead of at first use.
   */
  @NonNull
  public static TapboxItemGameInfoBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    // Each lookup assigns id before searching, so when a break leaves the block, id still holds
    // the view that was not found; reaching the return statement means every lookup succeeded.
    missingId: {
      id = R.id.game_btn_action;
      TapBoxGameActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Example: if game_btn_action is present but game_btn_more is absent, the break here leaves
      // id set to R.id.game_btn_more, and the message ends with that id's resource name.
      id = R.id.game_btn_more;
      AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.game_btn_select_node;
      BoosterNodeLabel selectNodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectNodeLabel == null) {
        break missingId;
      }

      id = R.id.game_btn_update;
      TextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      id = R.id.game_group_boost_time;
      Group boostTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (boostTimeGroup == null) {
        break missingId;
      }

      id = R.id.game_group_horizon_banner;
      Group horizonBannerGroup = ViewBindings.findChildViewById(rootView, id);
      if (horizonBannerGroup == null) {
        break missingId;
      }

      id = R.id.game_horizon_banner;
      RecyclerView horizonBanner = ViewBindings.findChildViewById(rootView, id);
      if (horizonBanner == null) {
        break missingId;
      }

      id = R.id.game_horizon_banner_end_shadow;
      View horizonBannerEndShadow = ViewBindings.findChildViewById(rootView, id);
      if (horizonBannerEndShadow == null) {
        break missingId;
      }

      id = R.id.game_horizon_banner_start_shadow;
      View horizonBannerStartShadow = ViewBindings.findChildViewById(rootView, id);
      if (horizonBannerStartShadow == null) {
        break missingId;
      }

      id = R.id.game_iv_boost_time;
      AppCompatImageView boostTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (boostTimeIcon == null) {
        break missingId;
      }

      id = R.id.game_iv_cover;
      TapSimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.game_list_bottom_tips;
      RecyclerView bottomTips = ViewBindings.findChildViewById(rootView, id);
      if (bottomTips == null) {
        break missingId;
      }

      id = R.id.game_list_bottom_tips_space;
      Space bottomTipsSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomTipsSpace == null) {
        break missingId;
      }

      id = R.id.game_list_button_space_view;
      LinearLayout listButtonSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (listButtonSpaceView == null) {
        break missingId;
      }

      id = R.id.game_tv_boost_time;
      TextView boostTimeText = ViewBindings.findChildViewById(rootView, id);
      if (boostTimeText == null) {
        break missingId;
      }

      id = R.id.game_tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.game_tv_package_label;
      TextView packageLabelText = ViewBindings.findChildViewById(rootView, id);
      if (packageLabelText == null) {
        break missingId;
      }

      id = R.id.game_tv_tags;
      TapCompatTagTitleView tagsView = ViewBindings.findChildViewById(rootView, id);
      if (tagsView == null) {
        break missingId;
      }

      // Checks run top to bottom, so when several ids are missing, only the earliest one in this
      // sequence is reported.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; a root of any other type throws
      // ClassCastException here instead of the missing-view error.
      return new TapboxItemGameInfoBinding((CardView) rootView, actionButton, moreButton,
          selectNodeLabel, updateText, boostTimeGroup, horizonBannerGroup, horizonBanner,
          horizonBannerEndShadow, horizonBannerStartShadow, boostTimeIcon, coverImage, bottomTips,
          bottomTipsSpace, listButtonSpaceView, boostTimeText, nameText, packageLabelText, tagsView,
          guideline);
    }
    // getResourceName gives the package-qualified name, in the form package:id/entry, so the
    // message points straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
