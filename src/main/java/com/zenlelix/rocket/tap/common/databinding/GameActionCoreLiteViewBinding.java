/*
 * Gives typed access to the views of the game_action_core_lite_view layout: a FrameLayout root
 * holding a GamePhoneProgress and a TextView. Both inflate overloads end in bind, which can also
 * be called on a root inflated elsewhere. bind looks each child up by ID and builds the binding
 * only when every one is found; otherwise it throws, naming the ID that failed.
 */
package com.zenlelix.rocket.tap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.progress.GamePhoneProgress;

import com.zenlelix.rocket.tap.common.R;

/**
 * Compact game action button: a progress bar and a label.
 */
public final class GameActionCoreLiteViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GamePhoneProgress progress;

  @NonNull
  public final TextView tvGameAction;

  private GameActionCoreLiteViewBinding(@NonNull FrameLayout rootView,
      @NonNull GamePhoneProgress progress,
      @NonNull TextView tvGameAction) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvGameAction = tvGameAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameActionCoreLiteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameActionCoreLiteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching
    // later with addView means bind always receives this layout's root, not the parent that an
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.game_action_core_lite_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameActionCoreLiteViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding that ID. If tv_game_action is
    // absent, the message ends with its resource name in package:id/tv_game_action form.
    missingId: {
      id = R.id.progress;
      GamePhoneProgress progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_game_action;
      TextView tvGameAction = rootView.findViewById(id);
      if (tvGameAction == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here.
      return new GameActionCoreLiteViewBinding((FrameLayout) rootView, progress, tvGameAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
