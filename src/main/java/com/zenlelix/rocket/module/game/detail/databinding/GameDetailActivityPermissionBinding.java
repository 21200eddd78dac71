/*
 * Abstract base for the permission screen's binding, holding a scroll view, a linear container and
 * a text view named empty. The concrete subclass supplies all three views, and the static inflate
 * builds an instance from the layout.
 */
package com.zenlelix.rocket.module.game.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.module.game.detail.R;

/**
 * Holds the views of R.layout.game_detail_activity_permission that its screen reaches by field.
 */
public abstract class GameDetailActivityPermissionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView empty;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * The parameter order is container, empty, scrollContainer, and the subclass must match it when
   * passing its mapped views.
   */
  protected GameDetailActivityPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView empty, NestedScrollView scrollContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.empty = empty;
    this.scrollContainer = scrollContainer;
  }

  @NonNull
  public static GameDetailActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds from the layout with the default component and no parent, so the caller attaches the
    // root.
    return ViewDataBinding.<GameDetailActivityPermissionBinding>inflateInternal(inflater, R.layout.game_detail_activity_permission, null, false, DataBindingUtil.getDefaultComponent());
  }
}
