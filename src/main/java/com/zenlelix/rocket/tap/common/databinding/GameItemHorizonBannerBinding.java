/*
 * Wraps the game_item_horizon_banner layout, whose root is itself the TextView. The binding
 * therefore has no child fields, and bind performs no ID lookups. Both inflate overloads end in
 * bind.
 */
package com.zenlelix.rocket.tap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.tap.common.R;

/**
 * One banner entry of a game card; the root TextView shows the text.
 */
public final class GameItemHorizonBannerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private GameItemHorizonBannerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GameItemHorizonBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameItemHorizonBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_item_horizon_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameItemHorizonBannerBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView instead of failing inside
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException.
    return new GameItemHorizonBannerBinding((TextView) rootView);
  }
}
