/*
 * Looks up the views of the medium game card and holds the ones callers use: the action button, ad
 * tag, description, icon, name, package label and translate tag. inflate builds the layout and
 * passes it to bind, which checks the views in a fixed order and throws a NullPointerException
 * naming the first one missing. The container is the root view itself rather than a lookup. The
 * container and the tag container reach the constructor but are not kept as fields.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton;
import com.zenlelix.rocket.model.discovery.R;

public final class DiscoveryRecommendContentMidGameViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GameActionButton discoveryRecommendGameActionBtnContainer;

  @NonNull
  public final TextView discoveryRecommendGameAdTag;

  @NonNull
  public final TextView discoveryRecommendGameDesc;

  @NonNull
  public final TapSimpleDraweeView discoveryRecommendGameIcon;

  @NonNull
  public final TextView discoveryRecommendGameName;

  @NonNull
  public final TextView discoveryRecommendGamePackageLabel;

  @NonNull
  public final TextView discoveryRecommendGameTranslateTag;

  /**
   * discoveryRecommendGameContainer and discoveryRecommendGameTagContainer are accepted here but
   * never assigned, so only their presence during bind matters.
   */
  private DiscoveryRecommendContentMidGameViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GameActionButton discoveryRecommendGameActionBtnContainer,
      @NonNull TextView discoveryRecommendGameAdTag,
      @NonNull ConstraintLayout discoveryRecommendGameContainer,
      @NonNull TextView discoveryRecommendGameDesc,
      @NonNull TapSimpleDraweeView discoveryRecommendGameIcon,
      @NonNull TextView discoveryRecommendGameName,
      @NonNull TextView discoveryRecommendGamePackageLabel,
      @NonNull LinearLayout discoveryRecommendGameTagContainer,
      @NonNull TextView discoveryRecommendGameTranslateTag) {
    this.rootView = rootView;
    this.discoveryRecommendGameActionBtnContainer = discoveryRecommendGameActionBtnContainer;
    this.discoveryRecommendGameAdTag = discoveryRecommendGameAdTag;
    this.discoveryRecommendGameDesc = discoveryRecommendGameDesc;
    this.discoveryRecommendGameIcon = discoveryRecommendGameIcon;
    this.discoveryRecommendGameName = discoveryRecommendGameName;
    this.discoveryRecommendGamePackageLabel = discoveryRecommendGamePackageLabel;
    this.discoveryRecommendGameTranslateTag = discoveryRecommendGameTranslateTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryRecommendContentMidGameViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned. A non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.discovery_recommend_content_mid_game_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and checks happen in bind.
    return bind(root);
  }

  @NonNull
  public static DiscoveryRecommendContentMidGameViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each null lookup breaks out of this block with id naming the view that was missing.
    missingId: {
      id = R.id.discovery_recommend_game_action_btn_container;
      GameActionButton discoveryRecommendGameActionBtnContainer = rootView.findViewById(id);
      if (discoveryRecommendGameActionBtnContainer == null) {
        break missingId;
      }

      id = R.id.discovery_recommend_game_ad_tag;
      TextView discoveryRecommendGameAdTag = rootView.findViewById(id);
      if (discoveryRecommendGameAdTag == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup runs and id is left unchanged. This step
      // can only fail with a ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout discoveryRecommendGameContainer = (ConstraintLayout) rootView;

      id = R.id.discovery_recommend_game_desc;
      TextView discoveryRecommendGameDesc = rootView.findViewById(id);
      if (discoveryRecommendGameDesc == null) {
        break missingId;
      }

      // The icon view is a TapSimpleDraweeView.
      id = R.id.discovery_recommend_game_icon;
      TapSimpleDraweeView discoveryRecommendGameIcon = rootView.findViewById(id);
      if (discoveryRecommendGameIcon == null) {
        break missingId;
      }

      id = R.id.discovery_recommend_game_name;
      TextView discoveryRecommendGameName = rootView.findViewById(id);
      if (discoveryRecommendGameName == null) {
        break missingId;
      }

      // A layout without the package label fails here even if every later view exists, because
      // lookups stop at the first miss.
      id = R.id.discovery_recommend_game_package_label;
      TextView discoveryRecommendGamePackageLabel = rootView.findViewById(id);
      if (discoveryRecommendGamePackageLabel == null) {
        break missingId;
      }

      // The tag container must exist but is not kept after construction.
      id = R.id.discovery_recommend_game_tag_container;
      LinearLayout discoveryRecommendGameTagContainer = rootView.findViewById(id);
      if (discoveryRecommendGameTagContainer == null) {
        break missingId;
      }

      id = R.id.discovery_recommend_game_translate_tag;
      TextView discoveryRecommendGameTranslateTag = rootView.findViewById(id);
      if (discoveryRecommendGameTranslateTag == null) {
        break missingId;
      }

      // rootView is passed as the root and, through discoveryRecommendGameContainer, as the
      // container too, so both arguments are the same object.
      return new DiscoveryRecommendContentMidGameViewBinding((ConstraintLayout) rootView,
          discoveryRecommendGameActionBtnContainer, discoveryRecommendGameAdTag,
          discoveryRecommendGameContainer, discoveryRecommendGameDesc, discoveryRecommendGameIcon,
          discoveryRecommendGameName, discoveryRecommendGamePackageLabel,
          discoveryRecommendGameTagContainer, discoveryRecommendGameTranslateTag);
    }
    // For example, if the ad tag is missing, the break happens with id set to
    // discovery_recommend_game_ad_tag, and that resource's full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
