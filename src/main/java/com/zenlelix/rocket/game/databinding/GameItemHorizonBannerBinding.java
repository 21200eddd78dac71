/*
 * Wraps a layout whose root is itself a TextView, so there are no child fields and getRoot returns
 * that TextView; inflate creates the view and delegates to bind.
 */
package com.zenlelix.rocket.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.game.R;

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
    // With no child lookups, this is the only guard; a null root throws NullPointerException with
    // the message rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new GameItemHorizonBannerBinding((TextView) rootView);
  }
}
