/*
 * Wraps the tip row layout, whose root is a LinearLayout, and exposes its single TextView as a
 * field. Callers either go through inflate, which hands the new root to bind, or pass an already
 * inflated row straight to bind. bind looks the child up by id and throws at once if it is absent.
 */
package com.zenlelix.rocket.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlelix.rocket.game.R;

public final class GameItemBottomTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gameItemBottomTipContent;

  private GameItemBottomTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gameItemBottomTipContent) {
    this.rootView = rootView;
    this.gameItemBottomTipContent = gameItemBottomTipContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameItemBottomTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while parent still supplies its
    // LayoutParams. A true attachToParent therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.game_item_bottom_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameItemBottomTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.game_item_bottom_tip_content;
      TextView gameItemBottomTipContent = ViewBindings.findChildViewById(rootView, id);
      if (gameItemBottomTipContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though the
      // child was found.
      return new GameItemBottomTipsBinding((LinearLayout) rootView, gameItemBottomTipContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
