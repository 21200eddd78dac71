/*
 * Abstract base for the description screen's binding, holding its one text view.
 * GameDetailActivityDescBindingImpl finds that view, and the static inflate builds an instance.
 */
package com.zenlelix.rocket.module.game.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.module.game.detail.R;

/**
 * Holds the views of R.layout.game_detail_activity_desc that its screen reaches by field.
 */
public abstract class GameDetailActivityDescBinding extends ViewDataBinding {
  @NonNull
  public final TextView desc;

  /**
   * Takes a view the subclass has already found, so this class does no lookup itself.
   */
  protected GameDetailActivityDescBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView desc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.desc = desc;
  }

  @NonNull
  public static GameDetailActivityDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and with the default component.
    return ViewDataBinding.<GameDetailActivityDescBinding>inflateInternal(inflater, R.layout.game_detail_activity_desc, null, false, DataBindingUtil.getDefaultComponent());
  }
}
