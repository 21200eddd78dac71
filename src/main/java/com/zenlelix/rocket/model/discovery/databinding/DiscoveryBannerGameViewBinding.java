/*
 * Binds the banner game card layout by looking up six required child views under a
 * LinearLayoutCompat root and exposing them as public final fields. inflate creates the view tree
 * and delegates to bind. bind either returns a complete binding or throws, naming the first id it
 * could not find.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton;
import com.zenlelix.rocket.model.discovery.R;

/**
 * View binding for the layout discovery_banner_game_view.xml.
 */
public final class DiscoveryBannerGameViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final GameActionButton actionButton;

  @NonNull
  public final TextView adTag;

  @NonNull
  public final TapSimpleDraweeView icon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView packageLabel;

  @NonNull
  public final TextView descText;

  private DiscoveryBannerGameViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull GameActionButton actionButton, @NonNull TextView adTag,
      @NonNull TapSimpleDraweeView icon, @NonNull TextView nameText,
      @NonNull TextView packageLabel, @NonNull TextView descText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.adTag = adTag;
    this.icon = icon;
    this.nameText = nameText;
    this.packageLabel = packageLabel;
    this.descText = descText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryBannerGameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; with attachToParent set to true, parent must be
    // non-null because it is added to manually.
    View root = inflater.inflate(R.layout.discovery_banner_game_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryBannerGameViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return, while id still
    // holds the id that failed.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first is reported.
      // For example, a missing ad tag is reported even if the icon is also absent.
      id = R.id.discovery_banner_game_action_btn_container;
      GameActionButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.discovery_banner_game_ad_tag;
      TextView adTag = rootView.findViewById(id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.discovery_banner_game_icon;
      TapSimpleDraweeView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.discovery_banner_game_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.discovery_banner_game_package_label;
      TextView packageLabel = rootView.findViewById(id);
      if (packageLabel == null) {
        break missingId;
      }

      id = R.id.discovery_tv_banner_game_desc;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      // Reached only once all six views were found. The root cast throws ClassCastException if the
      // layout root is not a LinearLayoutCompat.
      return new DiscoveryBannerGameViewBinding((LinearLayoutCompat) rootView, actionButton,
          adTag, icon, nameText, packageLabel, descText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
