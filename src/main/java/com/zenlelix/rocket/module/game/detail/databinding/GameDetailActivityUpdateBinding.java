/*
 * Abstract base for the update screen's binding, holding two text views, desc and version, which
 * the concrete subclass fills in from the mapped layout.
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
 * Holds the views of R.layout.game_detail_activity_update that its screen reaches by field.
 */
public abstract class GameDetailActivityUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView version;

  /**
   * desc comes before version here, and the subclass passes its slots in this order.
   */
  protected GameDetailActivityUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView desc, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.desc = desc;
    this.version = version;
  }

  @NonNull
  public static GameDetailActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with the default component, so the root still has to be added to a parent.
    return ViewDataBinding.<GameDetailActivityUpdateBinding>inflateInternal(inflater, R.layout.game_detail_activity_update, null, false, DataBindingUtil.getDefaultComponent());
  }
}
