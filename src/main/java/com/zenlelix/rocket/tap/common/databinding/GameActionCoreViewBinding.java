/*
 * Gives typed access to the views of the game_action_core_view layout. The root is a FrameLayout
 * whose descendants include two LinearLayout containers, an image, a GamePhoneProgress and four
 * text views. Callers inflate through either inflate overload or hand an existing root to bind,
 * and every path ends in bind. bind looks the eight views up in a fixed order and constructs the
 * binding only when all are present, so the public fields are never null on a built instance.
 */
package com.zenlelix.rocket.tap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.progress.GamePhoneProgress;

import com.zenlelix.rocket.tap.common.R;

/**
 * Game action button: the label container (icon and text), the download progress group and the installing label.
 */
public final class GameActionCoreViewBinding implements ViewBinding {
  /**
   * Private, so the root is reached through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout gameActionContainer;

  @NonNull
  public final AppCompatImageView ivGameAction;

  @NonNull
  public final TextView tvGameAction;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final GamePhoneProgress progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView progressHintSub;

  @NonNull
  public final TextView installIng;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private GameActionCoreViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout gameActionContainer,
      @NonNull AppCompatImageView ivGameAction,
      @NonNull TextView tvGameAction,
      @NonNull LinearLayout progressContainer,
      @NonNull GamePhoneProgress progress,
      @NonNull TextView progressText,
      @NonNull TextView progressHintSub,
      @NonNull TextView installIng) {
    this.rootView = rootView;
    this.gameActionContainer = gameActionContainer;
    this.ivGameAction = ivGameAction;
    this.tvGameAction = tvGameAction;
    this.progressContainer = progressContainer;
    this.progress = progress;
    this.progressText = progressText;
    this.progressHintSub = progressHintSub;
    this.installIng = installIng;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameActionCoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameActionCoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to addView so that bind receives this layout's root. With attachToParent true, the
    // parent must not be null.
    View root = inflater.inflate(R.layout.game_action_core_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameActionCoreViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and the first null breaks out with that
    // ID. A layout missing both progress and install_ing therefore reports only progress.
    missingId: {
      id = R.id.game_action_container;
      LinearLayout gameActionContainer = rootView.findViewById(id);
      if (gameActionContainer == null) {
        break missingId;
      }

      id = R.id.iv_game_action;
      AppCompatImageView ivGameAction = rootView.findViewById(id);
      if (ivGameAction == null) {
        break missingId;
      }

      id = R.id.tv_game_action;
      TextView tvGameAction = rootView.findViewById(id);
      if (tvGameAction == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayout progressContainer = rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      GamePhoneProgress progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.progress_hint_sub;
      TextView progressHintSub = rootView.findViewById(id);
      if (progressHintSub == null) {
        break missingId;
      }

      id = R.id.install_ing;
      TextView installIng = rootView.findViewById(id);
      if (installIng == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new GameActionCoreViewBinding((FrameLayout) rootView, gameActionContainer, ivGameAction, tvGameAction, progressContainer, progress, progressText, progressHintSub, installIng);
    }
    // getResourceName gives the package:type/entry form, for example ending in id/progress_text
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
