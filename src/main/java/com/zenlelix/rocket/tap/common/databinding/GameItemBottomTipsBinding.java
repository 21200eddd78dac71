/*
 * Gives typed access to the game_item_bottom_tips layout. bind finds its single TextView by the ID
 * game_item_bottom_tip_content, exposes it as tvContent, and keeps the LinearLayout root for
 * getRoot. Both inflate overloads end in bind.
 */
package com.zenlelix.rocket.tap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.tap.common.R;

/**
 * One bottom tip of a game card: a LinearLayout holding the tip text.
 */
public final class GameItemBottomTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  private GameItemBottomTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameItemBottomTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameItemBottomTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params from it while keeping the
    // returned view the layout's own root. addView then attaches it when asked.
    View root = inflater.inflate(R.layout.game_item_bottom_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameItemBottomTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is named tvContent although the ID is game_item_bottom_tip_content. If that ID
      // is absent, bind throws with its resource name.
      id = R.id.game_item_bottom_tip_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new GameItemBottomTipsBinding((LinearLayout) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
